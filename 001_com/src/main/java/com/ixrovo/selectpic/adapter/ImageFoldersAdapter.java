/*
 * Shows the media folders as a RecyclerView list, where each row has a cover image, a name and a
 * file count. A check mark appears on the row whose position equals the stored selected index.
 * Tapping a row moves that index, redraws every row so the check mark follows, and then tells the
 * registered listener which position was picked. The listener has to be set before rows are bound,
 * because rows bound earlier get no click handler.
 */
package com.ixrovo.selectpic.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.baselib.R;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.selectpic.bean.MediaFolder;

import java.util.List;

/**
 * 文件夹选择列表，适配器；
 */

public class ImageFoldersAdapter extends RecyclerView.Adapter<ImageFoldersAdapter.ViewHolder> {
    private Context mContext = null;
    private List<MediaFolder> mMediaFolderList = null;

    private OnFolderChangeListener mFolderChangeListener;

    /**
     * Position of the selected folder. It starts from the constructor argument and changes on each
     * row tap.
     */
    private int mImageFolderIndex = 0;

    public interface OnFolderChangeListener {
        void onFolderChange(View view, int position);
    }

    public ImageFoldersAdapter(Context context, List<MediaFolder> mediaFolderList, int index) {
        mContext = context;
        mMediaFolderList = mediaFolderList;
        mImageFolderIndex = index;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_folder, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final MediaFolder mediaFolder = mMediaFolderList.get(position);
        final String coverPath = mediaFolder.folderCover;
        final String folderName = mediaFolder.folderName;
        // The count is the size of the folder's media list, so the folder must return a non-null
        // list.
        final int imageSize = mediaFolder.getMediaFileList().size();

        if (!TextUtils.isEmpty(folderName)) {
            holder.mFolderName.setText(folderName);
        }

        // The count fills the format string resource; a folder holding 12 files passes 12.
        holder.mImageSize.setText(String.format(mContext.getString(R.string.tips_selected_pic_counts), imageSize));
        // With a selected index of 2, only row 2 shows the check mark and every other row hides it
        // with GONE, so it takes no space.
        if (mImageFolderIndex == position) {
            holder.mImageFolderCheck.setVisibility(View.VISIBLE);
        } else {
            holder.mImageFolderCheck.setVisibility(View.GONE);
        }

        GlideUtil.loadWithPlaceholder(mContext, holder.mImageCover, coverPath, R.drawable.pa_logo);

        // The handler is attached only while a listener exists, so binding before
        // setOnFolderChangeListener leaves those rows without a click handler until they are bound
        // again.
        if (mFolderChangeListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //bones 埋点代码开始
                    CrashTrail.getInstance().onClickEventEnter(v, ImageFoldersAdapter.class);
                    //bones 埋点代码结束
                    mImageFolderIndex = position;
                    // A full refresh is needed because both the old and the new selected rows must
                    // be rebound to move the check mark.
                    notifyDataSetChanged();
                    // The listener is called after the index and refresh are done, so it sees the
                    // new selection already applied.
                    mFolderChangeListener.onFolderChange(v, position);
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageCover;

        public TextView mFolderName;

        public TextView mImageSize;

        public ImageView mImageFolderCheck;

        public ViewHolder(View itemView) {
            super(itemView);

            mImageCover = itemView.findViewById(R.id.iv_item_imageCover);
            mFolderName = itemView.findViewById(R.id.tv_item_folderName);
            mImageSize = itemView.findViewById(R.id.tv_item_imageSize);
            mImageFolderCheck = itemView.findViewById(R.id.iv_item_check);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound.
        return mMediaFolderList == null ? 0 : mMediaFolderList.size();
    }

    public void setOnFolderChangeListener(OnFolderChangeListener listener) {
        this.mFolderChangeListener = listener;
    }
}
