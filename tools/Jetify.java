// Build step: rewrites the support-library references of the given jars and AARs to androidx
// (Jetifier's standard mapping), as the app's Gradle build did. Usage: Jetify <in> <out> [<in> <out> ...]
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new HashSet<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (!new File(args[i + 1]).exists()) {
                files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
            }
        }
        if (files.isEmpty()) {
            return;
        }
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(files, true, false);
    }
}
