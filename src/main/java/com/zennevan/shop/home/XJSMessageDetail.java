/*
 * Shows the time, title and content of one pushed message, fetched from the server by its message
 * id. initData takes the id from the Intent, trying a serialized PushMessage under "recevier",
 * then one under "XJSNMSG" in the extras, then a plain "messageID" string. It passes the id to
 * HttpForServer.getMessageInfo together with this screen's handler and loading view. The result
 * comes back to the handler as a GET_MESSAGE_SUCCESS message whose PushMessage fills the three
 * TextViews that initUI looked up.
 */
package com.zennevan.shop.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.common.Constant;
import com.zennevan.shop.common.HttpForServer;
import com.zennevan.shop.model.PushMessage;

/**
 * 消息提示详情
 */
public class XJSMessageDetail extends BaseActivity {

    private TextView tv_top_back;

    TextView tv_time;

    TextView tv_content;

    TextView tv_title;

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity. It
     * writes to tv_time, tv_title and tv_content, so initUI must have assigned them before a
     * success message arrives. Every other message code is ignored.
     */
    private  Handler handler=new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case Constant.GET_MESSAGE_SUCCESS:
                   // The cast assumes whoever sends 1019 puts a PushMessage in obj; any other
                   // type throws ClassCastException here.
                   PushMessage pushMessage= (PushMessage) msg.obj;
                   tv_time.setText(pushMessage.getCreate_time());
                    tv_title.setText(pushMessage.getTitle());
                    tv_content.setText(pushMessage.getContent());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only starts the request. The reply reaches the UI through handler, not through a return
     * value.
     */
    private void getMessageById(String messageId) {
        HttpForServer.getInstance().getMessageInfo( this, messageId, handler,loading);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initData() {
        Intent intent =getIntent();
        // A non-null "recevier" extra takes priority, and the other extras are then never read. In
        // the fallback branch an Intent with no extras at all returns without any request.
        if(intent.getSerializableExtra("recevier")!=null){
            PushMessage pushMessg=(PushMessage) intent.getSerializableExtra("recevier");
            System.out.println("===============>>>"+pushMessg);
            if(pushMessg!=null){
                getMessageById(pushMessg.getMessage_id());
            }
        }else {
            Bundle bundle = getIntent().getExtras();
            if(bundle== null){
                return;
            }
            String messageID="";
            PushMessage pushMessg = (PushMessage) bundle.getSerializable("XJSNMSG");
            if (pushMessg != null) {
                messageID = pushMessg.getMessage_id();
            }else{
                // Falls back to a plain string id; if "messageID" is missing it stays "".
                messageID = bundle.getString("messageID", messageID);
            }
            Log.i("messageID_deetail",messageID);
            getMessageById(messageID);
        }
    }

    @Override
    protected void initUI(View view) {
        tv_top_back= (TextView) view.findViewById(R.id.tv_top_back);
        tv_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XJSMessageDetail.this.finish();
            }
        });
        tv_time= (TextView)view. findViewById(R.id.tv_time);
        tv_content= (TextView) view.findViewById(R.id.tv_content);
        tv_title= (TextView) view.findViewById(R.id.tv_title);
        tv_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
