package jallerex.app.fox008.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.MessageListAdapter;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.MessageContentModel;
import jallerex.app.fox008.model.MessageDto;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.MessageContentRequest;
import jallerex.app.fox008.widget.RefreshableView;

public class SystemNotificationFragment extends BaseFragment implements AdapterView.OnItemClickListener, LotteryRequestObserver<MessageContentModel> {

    View footerView;
    RefreshableView refreshView;
    ListView messageList;

    ArrayList<MessageDto> messages;
    MessageListAdapter adapter;

    MessageContentRequest messageRequest;
    /**
     * Paging bounds: oldestId is the id of the last listed message and newestId the id of the
     * first. oldestId > newestId marks a fresh load; oldestId < newestId means older pages may
     * exist.
     */
    long oldestId;
    long newestId;
    MessageContentModel content;
    /**
     * Set once the opening delay has passed; the list is shown only after both the delay and a
     * response.
     */
    boolean initialDelayDone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.message_content, container, false);
        setTitle("系统通知");

        messageRequest = new MessageContentRequest();
        messageRequest.addObserver(this);

        messageList = (ListView) rootView.findViewById(R.id.message_content_listView);
        messageList.setOnItemClickListener(this);

        adapter = new MessageListAdapter(getActivity());
        messageList.setAdapter(adapter);

        footerView = inflater.inflate(R.layout.foot_to_refresh, null, true);
        footerView.setVisibility(View.GONE);

        messageList.addFooterView(footerView);

        refreshView = (RefreshableView) rootView.findViewById(R.id.refreshable_view);
        refreshView.setOnRefreshListener(new RefreshListener(this), 0);
        Handler handler = new Handler();
        // Whichever finishes last, this delay or the response, calls updateList.
        handler.postDelayed(new DelayedReadyTask(this), getMainActivity().getResources().getInteger(R.integer.config_mediumAnimTime));
        refreshView.startRefreshing();
        refreshView.setPullToCloseListener(new PullToCloseCallback(this));


        return rootView;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryRequest<MessageContentModel> lotteryRequest, ApiResponse<MessageContentModel> response) {
        if (response.isSuccess()) {
            content = response.getData();

            // This holds after onRefresh sets newestId to -1, so the list is replaced; after a
            // load-more the two are equal and results are appended.
            if (oldestId > newestId) {
                messages = new ArrayList<MessageDto>();
            }

            if (content.getSysMsg() != null) {
                for (MessageDto dto : content.getSysMsg()) {
                    messages.add(dto);
                }
            }

            if (messages.size() > 0) {
                oldestId = messages.get(messages.size() - 1).getId();
                newestId = messages.get(0).getId();
            } else {
                // With no messages only oldestId is reset; newestId keeps its value.
                oldestId = 0;
            }

            if (initialDelayDone) {
                updateList();
            }
        } else {
            adapter.setLoadFailed(true);
            refreshView.finishRefreshing();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    public void updateList() {
        refreshView.finishRefreshing();
        adapter.setMessages(messages);
        // The load-more footer shows only with at least 7 messages and oldestId below newestId,
        // e.g. ids 50 down to 41 show it, and a single message never does.
        if (oldestId >= newestId) {
            footerView.setVisibility(View.GONE);
        } else if (messages.size() == 0) {
            footerView.setVisibility(View.GONE);
        } else if (oldestId < newestId && messages.size() < 7) {
            footerView.setVisibility(View.GONE);
        } else if (oldestId < newestId && messages.size() >= 7) {
            footerView.setVisibility(View.VISIBLE);
        }
    }
}
