// Stand-in for GSYVideoPlayer's ad-clip player (com.shuyu.gsyvideoplayer): the app uses it as a
// plain player; see GSYBaseVideoPlayer.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;

public class GSYADVideoPlayer extends StandardGSYVideoPlayer {

    public GSYADVideoPlayer(Context context) {
        super(context);
    }
}
