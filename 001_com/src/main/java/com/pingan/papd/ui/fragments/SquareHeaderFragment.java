/*
 * Shows a grid of square items through SquareItemAdapter, which wraps the fragment's items list,
 * and sends item clicks to SquareItemClickListener, which gets this fragment. The items list
 * starts empty, and nothing in this class adds to it.
 */
package com.pingan.papd.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pingan.papd.R;
import com.pingan.papd.adapter.SquareItemAdapter;
import com.pingan.papd.entity.SquareItemBean;

import java.util.ArrayList;
import java.util.List;

public class SquareHeaderFragment extends Fragment {

	public GridView gridView;
	private SquareItemAdapter adapter;
	private List<SquareItemBean> items = new ArrayList<SquareItemBean>();
	int headerIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_square_header_item, null);
		gridView = (GridView) root.findViewById(R.id.gridview);
		// The adapter is built over the items field each time the view is created.
		adapter = new SquareItemAdapter(items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new SquareItemClickListener(this));
		return root;
	}
	
}
