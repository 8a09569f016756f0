// Stand-in for ExoPlayer 2 (2.8/2.9-era API), which no registry here serves: only what the app calls.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
