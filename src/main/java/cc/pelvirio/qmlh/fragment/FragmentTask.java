/*
 * Task tab with paged loading. onCreateView builds the adapter, creates the dialogs and a page-1
 * request of 20 in initData, fetches that page through reqTasks and then registers the item
 * listener. Results go through sendMsg to the handler, which appends tasks and uses the page
 * length to set loadMore, or shows the error dialog. onLoadMore advances the shared request page
 * and reuses reqTasks; onError rolls it back.
 */
package cc.pelvirio.qmlh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.pelvirio.qmlh.R;
import cc.pelvirio.qmlh.activity.TaskActivity;
import cc.pelvirio.qmlh.adapter.TaskAdapter;
import cc.pelvirio.qmlh.dialog.DialogError;
import cc.pelvirio.qmlh.dialog.DialogLoading;
import cc.pelvirio.qmlh.model.ApiData;
import cc.pelvirio.qmlh.model.Task;
import cc.pelvirio.qmlh.model.data.ApiDataTask;
import cc.pelvirio.qmlh.model.req.ApiRequestTask;
import cc.pelvirio.qmlh.util.Api;

import java.util.List;

/**
 * Task tab: paged list of tasks; tapping one opens TaskActivity.
 */
public class FragmentTask extends Fragment {

    private ApiRequestTask apiRequest;
    private TaskAdapter adapter;

    private DialogLoading dialogLoading;
    private DialogError dialogError;

    /**
     * True when another page may be requested; cleared as a load-more starts and by a short page,
     * set by a full page or a failed later page.
     */
    private boolean loadMore = true;

    /**
     * Bound to the looper of the thread constructing the fragment, so adapter and dialog updates
     * run there.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    List<Task> tasks = ((ApiDataTask) msg.obj).getTasks();
                    adapter.addData(tasks);
                    loadMore = true;
                    // With pageSize 20, 20 tasks keep loadMore true; 7 tasks clear it and end
                    // paging.
                    if (tasks.size() < apiRequest.getPageSize()) {
                        loadMore = false;
                    }
                    break;

                case 999:
                    dialogError.setMessage(msg.obj.toString());
                    dialogError.show();
                    break;

                default:
                    break;
            }

            return false;
        }
    });

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);

        // initView must precede initData and initListener, which fill and listen on its adapter.
        // Each onCreateView call builds a fresh adapter and request, so a recreated view restarts
        // at page 1.
        initView(view);
        initData();
        initListener();

        return view;
    }

    public void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.fragment_task_recycler);
        adapter = new TaskAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void initData() {
        // requireContext throws if the fragment is not attached; onCreateView runs while it is.
        dialogLoading = new DialogLoading(requireContext());
        dialogError = new DialogError(requireContext());

        apiRequest = new ApiRequestTask();
        apiRequest.setPage(1);
        apiRequest.setPageSize(20);

        reqTasks();
    }

    public void initListener() {
        adapter.setOnItemListener(new TaskAdapter.OnItemListener() {
            @Override
            public void onClick(Task task) {
                Intent next = new Intent(requireContext(), TaskActivity.class);
                // TaskActivity receives the task id under "id".
                next.putExtra("id", task.getId());
                startActivity(next);
            }

            @Override
            public void onLoadMore() {
                if (loadMore) {
                    // Nothing more is asked for while this page is on its way.
                    loadMore = false;
                    apiRequest.setPage(apiRequest.getPage() + 1);
                    reqTasks();
                }
            }
        });
    }

    public void reqTasks() {
        dialogLoading.setText("正在加载");
        dialogLoading.show();

        // Both callbacks dismiss the loading dialog before relaying, so it closes on either
        // outcome.
        Api.reqTasks(apiRequest, new Api.ApiListener() {
            @Override
            public void onSuccess(ApiData apiData) {
                dialogLoading.dismiss();
                sendMsg(1, apiData);
            }

            @Override
            public void onError(String message) {
                dialogLoading.dismiss();
                // A failed later page is asked for again on the next load-more.
                if (apiRequest.getPage() > 1) {
                    // Example: page 2 fails, the page returns to 1 and loadMore is set, so the
                    // next scroll asks for page 2 again.
                    apiRequest.setPage(apiRequest.getPage() - 1);
                    loadMore = true;
                }
                sendMsg(999, message);
            }
        });
    }

    private void sendMsg(int msgWhat, Object msgObj) {
        Message msg = new Message();
        msg.what = msgWhat;
        msg.obj = msgObj;

        handler.sendMessage(msg);
    }

}
