/*
 * Lists user evaluations of a doctor with a plain BaseAdapter over a list of ConsulteEvaluaInfo.
 * The list is handed in at construction, grown by add and emptied by clear, and each of these
 * calls notifyDataSetChanged. getView recycles rows through a Viewhodel kept in the view tag. It
 * then fills the avatar, display name, optional comment text and satisfaction icon, and makes the
 * avatar open that user's page.
 */
package com.pingan.consultation.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.ui.util.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.ConsulteEvaluaInfo;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.consultation.R;

import java.util.List;

/**
 * 评价的Adapter
 *
 */
public class EvaluaAdapter extends BaseAdapter{
    /**
     * May be null: getCount then reports 0 and getItem returns null.
     */
    List<ConsulteEvaluaInfo> data;
    Context mCtx;
    
    public EvaluaAdapter(Context mcx,List<ConsulteEvaluaInfo> data) {
        this.mCtx = mcx;
        this.data = data;
    }
    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ConsulteEvaluaInfo getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        Viewhodel view ;
        if (convertView == null) {
            view = new Viewhodel();
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.list_item_doctor_evaluate, null);
            view.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
            view.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            view.imgLevel = (ImageView) convertView.findViewById(R.id.img_level);
            view.tvEvaluaDesc = (TextView) convertView.findViewById(R.id.tv_consult_detail);
            convertView.setTag(view);
        } else {
            view = (Viewhodel) convertView.getTag();
        }
        // A new listener is set on every bind and captures this position, so a recycled row opens
        // the user of the item it currently shows.
        view.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mCtx) {
                    //查看用户主页
                    mCtx.startActivity(SchemeItem.getIntent(mCtx, String.valueOf(data.get(position).userId), "USER_PAGE"));
                }
            }
        });
        // ImageUtils builds the path from the avatar and the 60x60 size string. The default user
        // drawable is passed for both drawable arguments.
        String imgUrl = ImageUtils.getThumbnailFullPath(data.get(position).avatar, "60x60");
        ImageLoader2.displayAvatar(mCtx, view.imgIcon, imgUrl, 
                R.drawable.ic_user_default, R.drawable.ic_user_default);

        // The name falls back from nick to title to the user_name_null string. It is then trimmed
        // and cut to six characters plus an ellipsis: a nick of " abcdefgh " trims to eight
        // characters and shows as abcdef..., while six or fewer characters show whole.
        String userName = data.get(position).nick;
        if (TextUtils.isEmpty(userName)) {
            userName = data.get(position).title;
        }
        userName = TextUtils.isEmpty(userName) ? mCtx.getResources().getString(R.string.user_name_null) : userName;
        userName = userName.trim();
        if (userName.length() > 6) {
            userName = userName.substring(0, 6) + "...";
        }
        view.tvUserName.setText(userName);
        // An empty rate sets the comment view to GONE, so rows without text take no space.
        if (!TextUtils.isEmpty(data.get(position).rate)) {
            view.tvEvaluaDesc.setVisibility(View.VISIBLE);
            view.tvEvaluaDesc.setText(data.get(position).rate);
        } else {
            view.tvEvaluaDesc.setVisibility(View.GONE);
        }
        //1:不满意 2:满意  3:非常满意
        switch (data.get(position).evaluate) {
            case 1:
                view.imgLevel.setBackgroundResource(R.drawable.satisfaction_level_1);
                break;
            case 2:
                view.imgLevel.setBackgroundResource(R.drawable.satisfaction_level_2);
                break;
            case 3:
                view.imgLevel.setBackgroundResource(R.drawable.satisfaction_level_3);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * 添加更多数据
     * @param data
     */
    public void add(List<ConsulteEvaluaInfo> data) {
        // Null or empty input is ignored and nothing is refreshed. When no list is held yet, the
        // passed list itself is kept rather than copied, so from then on the caller and the
        // adapter share one list.
        int size = data == null ? 0 : data.size();
        if (size >= 1) {
            if (this.data == null) {
                this.data = data;
                notifyDataSetChanged();
            }else {
                this.data.addAll(data);
                notifyDataSetChanged();
            } 
        }
        
    }
    /**
     * 清空所有适配器数据
     */
    public void clear() {
        // Empties the held list in place; this is the same object that was passed to the
        // constructor or to the first add.
        if(data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }
    
    /**
     *	优化处理
     */
	class Viewhodel {
        ImageView imgIcon;
        TextView tvUserName;
        ImageView imgLevel;
        TextView tvEvaluaDesc;
    }
}
