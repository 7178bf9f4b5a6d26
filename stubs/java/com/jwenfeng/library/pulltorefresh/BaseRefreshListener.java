// Stand-in for the pull-to-refresh library (com.jwenfeng.library.pulltorefresh): what a pull asks for.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    /** The content was pulled down past the header's height (or autoRefresh was called). */
    void refresh();

    /** The content was pulled up past the footer's height (or autoLoadMore was called). */
    void loadMore();
}
