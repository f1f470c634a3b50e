// Stand-in for the load-more handler of the pull-to-refresh library's load-more edition, which no
// registry here serves (the served ultra-ptr 1.0.11 pulls down only): a PtrHandler that is also
// asked whether the content can be pulled up, and told when a pull-up starts loading more.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    /**
     * Whether a pull-up may start loading more, e.g. the content is scrolled to its end.
     */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    /**
     * The footer was pulled far enough and released: load more, then call refreshComplete().
     */
    void onLoadMoreBegin(PtrFrameLayout frame);
}
