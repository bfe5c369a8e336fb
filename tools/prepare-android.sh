#!/usr/bin/env bash
# Build step: extracts every AAR's classes into target/classes and compiles the app's resources
# with those of the AARs (Debian's aapt) into R sources and the resource package Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
# nothing changed since the last run: keep its output
if [ -f $t/resources.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml src/main/assets pom.xml -newer $t/resources.ap_ 2>/dev/null | head -1)" ]; then exit 0; fi
rm -rf $t/aar-x && mkdir -p $t/aar-x $t/classes $t/generated-sources/r
cp $t/jetified/*.aar $t/aars/ 2>/dev/null || true
(cd $t/classes && unzip -qqo ../jetified/glide-3.8.0.jar)
res=() pkgs=()
for aar in $t/aars/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d" && (cd "$d" && unzip -qo "$OLDPWD/$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd $t/classes && unzip -qqo "$OLDPWD/$j")
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
rm -rf $t/classes/META-INF
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
