package com.pingan.papd.ui.fragments.tabs;


/**
 * The hall tab's refresh a while after it becomes visible: asks for its doctors again.
 */
class AutoRefreshTask implements Runnable {

    private final HallTabFragment fragment;

    AutoRefreshTask(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!(fragment.getActivity() == null || fragment.getActivity().isFinishing())) {
            HallTabFragment.loadHallDoctors(fragment);
        }
    }
}
