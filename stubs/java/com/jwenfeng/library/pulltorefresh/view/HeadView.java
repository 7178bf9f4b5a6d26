// Stand-in for the pull-to-refresh library (com.jwenfeng.library.pulltorefresh): the header shown
// above the content while it is pulled down and while it refreshes.
package com.jwenfeng.library.pulltorefresh.view;

import android.view.View;

public interface HeadView {
    void begin();

    /** progress: distance pulled; releaseProgress: the distance at which letting go refreshes. */
    void progress(float progress, float releaseProgress);

    void finishing(float progress, float releaseProgress);

    void loading();

    void normal();

    View getView();
}
