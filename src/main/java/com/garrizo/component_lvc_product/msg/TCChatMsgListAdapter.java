package com.garrizo.component_lvc_product.msg;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The chat list of a live room: one line per message, the sender's name highlighted before the
 * text. After each change (notifyDataSetChanged) the list scrolls to the newest message.
 */
public class TCChatMsgListAdapter extends BaseAdapter {

    private final Context mContext;
    private final ListView mListView;
    private final ArrayList<TCChatEntity> mList;

    public TCChatMsgListAdapter(Context context, ListView listView, ArrayList<TCChatEntity> list) {
        this.mContext = context;
        this.mListView = listView;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView line = (TextView) convertView;
        if (line == null) {
            line = new TextView(mContext);
            line.setTextColor(Color.WHITE);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());
            line.setPadding(pad, pad, pad, pad);
        }
        TCChatEntity entity = mList.get(position);
        String sender = entity.getSenderName() == null ? "" : entity.getSenderName();
        SpannableStringBuilder text = new SpannableStringBuilder(sender);
        text.setSpan(new ForegroundColorSpan(Color.rgb(0xFF, 0xC1, 0x07)), 0, sender.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(" ").append(entity.getContent() == null ? "" : entity.getContent());
        line.setText(text);
        return line;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mListView != null && !mList.isEmpty()) {
            mListView.setSelection(mList.size() - 1);
        }
    }
}
