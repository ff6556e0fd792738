/*
 * Supplies one image row per Emj entry to a list-style view, reusing recycled rows through a
 * ViewHolder kept in each row's tag. An entry of type 0 is drawn from the built-in emoji images,
 * chosen by an index parsed from its path together with the month given at construction. Any other
 * type is loaded from the file at its path through GlideEngine.
 */
package emmo.diary.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import emmo.diary.library.util.NumberParser;
import emmo.diary.app.R;
import emmo.diary.app.entity.db.Emj;
import emmo.diary.app.util.EmjUtil;
import emmo.diary.app.util.GlideEngine;

import java.io.File;
import java.util.List;

public class CircleMenuAdapter extends BaseAdapter {

    private Context mContext;
    private List<Emj> mData;
    private int mMonth;

    public CircleMenuAdapter(Context context, List<Emj> data, int month) {
        mContext = context;
        mData = data;
        mMonth = month;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        if (mData == null || mData.isEmpty())
            return 0;

        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only when no recycled row is offered; the holder set as the tag
            // lets later calls skip findViewById.
            convertView = View.inflate(parent.getContext(), R.layout.item_circle_menu, null);
            ViewHolder holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_circle_menu_item);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        Emj emj = mData.get(position);
        // A null entry leaves the row showing whatever image it last held.
        if (emj != null) {
            // type 0: built-in emoji referenced by index; otherwise a file path
            if (emj.getType() == 0) {
                int emjIndex = NumberParser.INSTANCE.parseInt(emj.getPath());
                holder.iv.setImageResource(EmjUtil.Companion.getEmjImgInArray(mContext, emjIndex, mMonth));
            } else {
                GlideEngine.getInstance().loadPhoto2(mContext, new File(emj.getPath()), holder.iv);
            }
        }
        return convertView;
    }


    class ViewHolder{
        ImageView iv;
    }
}
