/*
 * Shows the message list, loaded from the server page by page, with pull-to-refresh and load-more.
 * initUI wires the back button and list listeners, and initData attaches the adapter to the shared
 * list and asks for page 1. The handler then clears the list or appends pages to it, tracking the
 * page count. The activity registers as the application's push receiver, and each push fetches
 * that one message and inserts it at the top. While visible it sets Constant.isNew and clears
 * Constant.IsShow, the flag behind the home screen's message dot.
 */
package com.zennevan.shop.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.callback.PushCallback;
import com.zennevan.shop.common.Constant;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.home.adapter.MessageAdapter;
import com.zennevan.shop.model.PushMessage;
import com.zennevan.shop.widget.XListView.XListView;
import com.zennevan.shop.widget.XListView.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class XJSMessageActivity extends BaseActivity implements PushCallback{

    private TextView tv_back;
    MessageAdapter adapter = null;
    /**
     * The adapter shows this same list, so changes are made in place and followed by
     * notifyDataSetChanged.
     */
    List<PushMessage> list = new ArrayList<PushMessage>();
    XListView lv_message;
    /**
     * Next page to request; 1 means the next page reply replaces the list instead of appending.
     */
    int currentPage = 1;
    /**
     * Taken from arg1 of each page reply.
     */
    int totalPage = 0;



    private void getMessageById(String message_id){
        HttpForServer.getInstance().getMessageInfo(this,message_id,handler,loading);
    }

    final void getMessageInfoList(int type) {
        HttpForServer.getInstance().getMessageInfoList(this,type,handler,loading);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initData() {
        adapter = new MessageAdapter(this,list);
        lv_message.setAdapter(adapter);
        lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent xjsMessageDetailIntent = new Intent();
                Bundle bundle = new Bundle();
                // The clicked position is one more than the list index here, so row 1 opens
                // list.get(0).
                bundle.putString("messageID",list.get(position-1).getMessage_id());
                xjsMessageDetailIntent.putExtras(bundle);
                xjsMessageDetailIntent.setClass(XJSMessageActivity.this,XJSMessageDetail.class);
                startActivity(xjsMessageDetailIntent);
            }
        });
        // currentPage is already 1 here, so the first reply clears the list and advances to page
        // 2.
        getMessageInfoList(1);
    }

    @Override
    protected void initUI(View contentView) {
        // Replaces the home fragment as push receiver until that fragment resumes again.
        MyApplication.getInstance().setIPushCallBack(this);
        tv_back = (TextView) contentView.findViewById(R.id.tv_top_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_message = (XListView) contentView.findViewById(R.id.lv_message);
        lv_message.setXListViewListener(new XListViewListener() {
            @Override
            public void onLoadMore() {
                // currentPage already points past the last page loaded, so this fetches the next
                // one.
                getMessageInfoList(currentPage);
            }

            @Override
            public void onRefresh() {
                // Back to 1 so the reply replaces the list instead of appending to it.
                currentPage = 1;
                getMessageInfoList(currentPage);
            }
        });

        lv_message.initUI("");
        // Load-more stays off until a page reply shows there are more pages.
        lv_message.setPullLoadEnable(false);
        lv_message.setPullRefreshEnable(true);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // IsShow is cleared so the home screen's dot stays hidden while messages are being read;
        // isNew stays true until onStop.
        Constant.isNew = true;
        Constant.IsShow = false;
    }
    @Override
    protected void onStop() {
        super.onStop();
        Constant.isNew = false;
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                case Constant.FLAG_FAILURE:
                case Constant.FLAG_ERROR:
                case Constant.FLAG_ERROR_PARSE:
                    // Both spinners are stopped on a network, server or parse error so the list
                    // does not stay stuck loading.
                    lv_message.stopLoadMore();
                    lv_message.stopRefresh();
                    break;
                case Constant.GET_MESSAGE_SUCCESS:
                    PushMessage pushMessage = (PushMessage)msg.obj;
                    try {
                        // Inserted at index 0 so a pushed message appears at the top.
                        list.add(0,pushMessage);
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case Constant.GET_MESSAGELIST_SUCCESS:

                    // Example with 3 pages: after page 1 currentPage is 2, and 2 <= 3 keeps
                    // load-more on; after page 3 it is 4, and 4 > 3 turns it off.
                    totalPage = msg.arg1;
                    if (currentPage == 1) {
                        list.clear();
                    }
                    list.addAll((List<PushMessage>)msg.obj);
                    adapter.notifyDataSetChanged();
                    currentPage++;
                    if (currentPage > totalPage) {
                        lv_message.setPullLoadEnable(false);
                    } else {
                        lv_message.setPullLoadEnable(true);
                    }
                    lv_message.stopLoadMore();
                    lv_message.stopRefresh();

                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void pushCallBack(PushMessage pushMessage) {
        // Only the id arrives with the push; the full message comes back as GET_MESSAGE_SUCCESS.
        getMessageById(pushMessage.getMessage_id());
    }
}
