/*
 * Holds the images a user picks for an inquiry and starts uploading each one when its row is
 * bound. addData and removeData change the list and send item-level notifications.
 * onBindViewHolder shows the local file and calls uploadImage. uploadImage tracks progress in
 * InquiryImage.uploadState (1 while uploading, 2 after a failure, 3 after success) and stores the
 * returned URL, which getImageUrls later joins.
 */
package com.pingan.consultation.widget.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pingan.im.ui.util.ImageLoader2;
import com.pingan.consultation.R;
import com.pingan.consultation.model.InquiryImage;
import com.pingan.im.core.ImNetManager;
import com.pingan.im.core.util.ToastUtil;

import org.fentanex.ui.async.SafeAsyncTask;

import java.util.ArrayList;

public class InquiryImageAdapter extends RecyclerView.Adapter {

    private ArrayList<InquiryImage> inquiryImages;

    /**
     * The position the caller is working on. It is only stored and returned here, and addData or
     * removeData do not move it.
     */
    private int curOperitionPosition = 0;

    private RecyclerView recyclerView;

    /**
     * Divisor in getItemWidth, so it must be nonzero.
     */
    private int lineNum;

    public InquiryImageAdapter(RecyclerView recyclerView, int lineNum){
        this.recyclerView = recyclerView;
        this.lineNum = lineNum;
        inquiryImages = new ArrayList<>();
    }

    public void setCurOperitionPosition(int pos){
        this.curOperitionPosition = pos;
    }

    public int getCurOperitionPosition(){
        return this.curOperitionPosition;
    }

    public void addData(String image){
        // Reading the count before adding gives the new item's index: with 2 images, the third
        // goes to index 2 and notifyItemInserted(2) is sent.
        int len = getItemCount();
        inquiryImages.add(new InquiryImage(image,null));
        notifyItemInserted(len);
    }

    public InquiryImage getItem(int position){
        return inquiryImages.get(position);
    }

    public void removeData(int position){
        // Later items shift down by one index; notifyItemRemoved reports only this removal.
        inquiryImages.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.inquiry_image_item, null);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ImageHolder imageHolder = (ImageHolder)holder;
        final InquiryImage image = inquiryImages.get(position);
        ImageLoader2.displayLocalImage(imageHolder.imageView, image.filePath);
        // A bind starts an upload only if none is running or finished for this item.
        if(image.uploadState != 1 && image.uploadState != 3){
            uploadImage(imageHolder,image);
        }
    }


    /**
     * Returns an empty string when there are no images. Otherwise it joins the imageUrl values
     * with commas in list order, such as a,b,c for three images. An imageUrl that is still null is
     * appended as the text null.
     */
    public  String getImageUrls(){
        String urls = "";
        int len = getItemCount();
        if(len <= 0){
            return urls;
        }
        StringBuilder builder = new StringBuilder().append(getItem(0).imageUrl);
        for (int i = 1; i < len; i++){
            builder.append(",").append(getItem(i).imageUrl);
        }
        return builder.toString();
    }

    @Override
    public int getItemCount() {
        return inquiryImages.size();
    }

    public int getItemWidth(){
        // Splits the measured width into equal shares: 900 px over 3 columns gives 300. The result
        // is 0 before the RecyclerView has been measured.
        return recyclerView.getMeasuredWidth() / lineNum;
    }


    public void uploadImage(final ImageHolder holder, final InquiryImage image){

        // The callbacks share image and holder. The state becomes 1 before the work, and the
        // upload result goes to onUIAfter. There an empty result counts as a failure, just like an
        // exception in onHandleAkException. Both failure paths set state 2 and show the failed
        // image and a toast, so a later bind starts the upload again.
        new SafeAsyncTask<String>(){

            @Override
            protected void onUIBefore() throws Exception {
                image.uploadState = 1;
                holder.loadingImageView.setImageDrawable(holder.loadingDrawable);
                holder.loadingDrawable.start();

            }

            @Override
            protected String onDoAsync() throws Exception {
                return ImNetManager.getInstance().
                        tfsUploadImageFile(image.filePath);
            }

            @Override
            protected void onUIAfter(String t) throws Exception {
                holder.loadingDrawable.stop();
                if(TextUtils.isEmpty(t)){
                    image.uploadState = 2;
                    holder.loadingImageView.setImageResource(R.drawable.bg_img_failed);
                    ToastUtil.show(holder.imageView.getContext(), R.string.picture_upload_failed);
                }else {
                    // Success hides the loading view and records the URL that getImageUrls joins.
                    holder.loadingImageView.setVisibility(View.GONE);
                    image.uploadState = 3;
                    image.imageUrl = t;
                }
            }

            @Override
            protected void onHandleAkException(Exception akException) {
                holder.loadingDrawable.stop();
                image.uploadState = 2;
                holder.loadingImageView.setImageResource(R.drawable.bg_img_failed);
                ToastUtil.show(holder.imageView.getContext(), R.string.picture_upload_failed);
            }
        }.fireOnParallel();


    }


    public static class ImageHolder  extends RecyclerView.ViewHolder{

        ImageView imageView ;
        ImageView loadingImageView;
        AnimationDrawable loadingDrawable ;


        public ImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.inquiry_image);
            loadingImageView = (ImageView) itemView.findViewById(R.id.inquiry_image_loading);
            loadingDrawable = (AnimationDrawable) itemView.getContext().getResources().getDrawable(R.drawable.image_loading);
        }
    }
}
