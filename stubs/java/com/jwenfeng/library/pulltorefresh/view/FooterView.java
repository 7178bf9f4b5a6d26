// Stand-in for the pull-to-refresh library (com.jwenfeng.library.pulltorefresh): the footer shown
// below the content while it is pulled up and while more is loaded.
package com.jwenfeng.library.pulltorefresh.view;

import android.view.View;

public interface FooterView {
    void begin();

    /** progress: distance pulled; releaseProgress: the distance at which letting go loads more. */
    void progress(float progress, float releaseProgress);

    void finishing(float progress, float releaseProgress);

    void loading();

    void normal();

    View getView();
}
