/*
 * Scroll listener for a RecyclerView that pauses an ImageLoader while the list is dragged or
 * settling, as chosen by two flags, and resumes it when scrolling stops. Each state change is then
 * passed on to an optional wrapped listener.
 */
package com.pingan.papd.listener;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

	private final RecyclerView.OnScrollListener delegate;

	private ImageLoader imageLoader;
	private final boolean pauseOnDrag;
	private final boolean pauseOnSettle;

	public RecyclerOnScrollListener(ImageLoader imageLoader, boolean pauseOnDrag, boolean pauseOnSettle) {
		this(imageLoader, pauseOnDrag, pauseOnSettle, null);
	}

	/**
	 * customListener may be null; then state changes are handled here and not forwarded.
	 */
	public RecyclerOnScrollListener(ImageLoader imageLoader, boolean pauseOnDrag, boolean pauseOnSettle, RecyclerView.OnScrollListener customListener) {
		this.imageLoader = imageLoader;
		this.pauseOnDrag = pauseOnDrag;
		this.pauseOnSettle = pauseOnSettle;
		this.delegate = customListener;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		switch (newState) {
			case RecyclerView.SCROLL_STATE_IDLE:
				// Resume runs on every idle state regardless of the flags, so a pause from
				// dragging or settling ends once the list stops.
				imageLoader.resume();
				break;
			case RecyclerView.SCROLL_STATE_DRAGGING:
				if (pauseOnDrag) imageLoader.pause();
				break;
			case RecyclerView.SCROLL_STATE_SETTLING:
				if (pauseOnSettle) imageLoader.pause();
				break;
		}
		if (delegate != null) {
			delegate.onScrollStateChanged(recyclerView,newState);
		}
	}
}
