/*
 * Feeds a RecyclerView one centered TextView per e-card, with the card icon drawn above the card's
 * name. setList swaps in a new list, and every item's tap calls the one OnItemClickAPP listener
 * without a position, so all cards lead to the same action.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal list of the user's e-cards: an icon with the card's name each.
 */
public class MyCardAdapter extends RecyclerView.Adapter<MyCardAdapter.CardHolder> {

    private final Context mContext;
    /**
     * Starts empty so counting works before setList; setList may later put null here, which
     * getItemCount treats as no items.
     */
    private List<AuthenticationCardBean.EcardIconsInfoListBean> mList = new ArrayList<>();
    private OnItemClickAPP mOnItemClickAPP;

    public MyCardAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<AuthenticationCardBean.EcardIconsInfoListBean> list) {
        mList = list;
    }

    public void setOnItemClickApp(OnItemClickAPP onItemClickAPP) {
        mOnItemClickAPP = onItemClickAPP;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView item = new TextView(mContext);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_my_card, 0, 0);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the views exist still takes
                // effect; with none set the tap does nothing.
                if (mOnItemClickAPP != null) {
                    mOnItemClickAPP.OnClickMyCard();
                }
            }
        });
        return new CardHolder(item);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        ((TextView) holder.itemView).setText(mList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        CardHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickAPP {
        void OnClickMyCard();
    }
}
