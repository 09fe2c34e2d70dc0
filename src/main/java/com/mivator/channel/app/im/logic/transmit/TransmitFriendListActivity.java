/*
 * Receives an Android share intent carrying an image or plain text, lets the user pick a recent
 * contact or group or search for one, and sends the shared item there after a confirmation dialog.
 * onCreate reads the intent into sharedFileUri or extraText, then either starts LauncherActivity
 * with the share details posted on LiveEventBus when MainActivity is not open, or connects IM
 * first when it is open but disconnected. initViews builds the views and subscribes to the
 * ViewModel's search and recent-friend LiveData, which feed two FriendListAdapter lists that
 * doSearch switches between. The upload observer shares isUploading, uploadDialog, progressDialog
 * and progressTextView with the activity to show send progress and cancellation.
 */
package com.mivator.channel.app.im.logic.transmit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.AProgressDialog;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;
import com.mivator.channel.app.im.eva.widget.SearchInputView;
import com.mivator.channel.app.im.logic.transmit.adapter.FriendListAdapter;
import com.mivator.channel.app.im.logic.transmit.viewmodel.TransmitFriendsViewModel;
import com.mivator.channel.app.ui.activity.MainActivity;
import com.mivator.channel.app.ui.activity.basic.LauncherActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppManager;
import unnamed.ChatManager;
import unnamed.ChatFileTransfer;
import unnamed.UriFileUtils;
import net.x52im.mobileimsdk.server.protocal.Protocal;
import unnamed.ChattingObserver;
import unnamed.ImClient;
import unnamed.AddMenuLauncher;
import unnamed.UploadCancelTask;
import unnamed.DeviceUtils;
import unnamed.ToastHelper;
import unnamed.AsyncExecutor;
import unnamed.AvatarHelper;
import unnamed.StringUtils2;

public class TransmitFriendListActivity extends ActivityRoot {

  /**
   * Log tag used by handleSharedFile and createProgressDialog.
   */
  public static final String TAG = TransmitFriendListActivity.class.getSimpleName();

  public SearchInputView searchInputView = null;
  public TextView cancelInputView = null;
  public TextView progressTextView = null;
  /**
   * Created lazily by the upload observer, shown by onUploadCancel and dismissed when an update
   * arrives with param[0] true.
   */
  public AProgressDialog progressDialog;

  public FriendListAdapter searchFriendAdapter;
  public RecyclerView searchFriendRecyclerView;
  public FriendListAdapter recentFriendAdapter;
  public RecyclerView recentFriendRecyclerView;
  public TextView titleCancelView;
  public LinearLayout noDataLayout;
  public LinearLayout noNetworkLayout;
  public LinearLayout recentFriendContainer;

  /**
   * Gates the upload observer: once cleared by cancel or abort, updates stop after the
   * progress-dialog check and never rebuild or update the upload dialog.
   */
  public boolean isUploading = false;
  /**
   * Built on the first progress update and reused, then set back to null on cancel so the next
   * update builds a fresh one.
   */
  public AlertDialog uploadDialog;
  public TransmitFriendsViewModel viewModel; // 使用 ViewModel
  /**
   * Set only for a text/plain ACTION_SEND; the send button uses it only when sharedFileUri is
   * null.
   */
  public String extraText = null;
  public int dialogWidth = 648;
  public int dialogHeight = 864;

  /**
   * Set only for image shares and takes priority over extraText when sending.
   */
  public Uri sharedFileUri;

  public String extraTitle = null;

  @Override
  public void initDataFromIntent() {
    super.initDataFromIntent();
    // observeData dereferences viewModel, so this must have run before initViews; the provider
    // scopes the ViewModel to this activity.
    viewModel = ViewModelProviders.of(this).get(TransmitFriendsViewModel.class);
  }

  @Override
  public void initListeners() {
    super.initListeners();
    // Both adapters are created in initRecyclerViews, so initViews must run before this; a click
    // in either list opens the same confirmation dialog.
    recentFriendAdapter.setOnItemClickListener(this::onRecentItemClick);
    searchFriendAdapter.setOnItemClickListener(this::onSearchItemClick);
    titleCancelView.setOnClickListener(this::onCancelClick);
  }

  @SensorsDataInstrumented
  private void onCancelClick(View v) {
    finish();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    setContentView(R.layout.contact_list_activity);
    goHomeOnBackPressed = true;
    titleCancelView = findViewById(R.id.title_cancel);
    searchInputView = findViewById(R.id.search_input_toolbar_search_input_view);
    cancelInputView = findViewById(R.id.search_input_toolbar_cancel_input);
    cancelInputView.setVisibility(View.GONE);
    searchInputView.getEditView().setHint("搜索联系人、群组");
    // The adapters and noDataLayout that the observers in observeData write to are created in
    // initRecyclerViews, so that call has to come first.
    setupSearchView();
    initRecyclerViews();
    observeData(); // 观察数据变化

    // 当前网络是否可用
    if (DeviceUtils.isNetworkConnected(this)) {
      // noNetworkLayout is looked up in initRecyclerViews, which has already run above.
      noNetworkLayout.setVisibility(View.GONE);
    } else {
      noNetworkLayout.setVisibility(View.VISIBLE);
    }
  }

  //分享文件到IM
  @Override
  public void onCreate(Bundle instanceState) {
    super.onCreate(instanceState);
    //处理意图
    Intent intent = getIntent();
    String action = intent.getAction();
    String type = intent.getType();

    // 处理分享的文件
    //获取分享的文件Uri
    Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
    Log.e("tester", "transmit action ===" + (Intent.ACTION_SEND == intent.getAction()));
    Log.e("tester", "transmit action ===" + intent.getType());

    //判断意图并获取文件Uri和类型
    if ((Intent.ACTION_SEND).equals(action) && type != null && type.startsWith("image/")) {
      handleSharedFile(intent);
    } else if ((Intent.ACTION_SEND).equals(action) && "text/plain".equals(type)) {
      extraText = intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    boolean isStarted = AppManager.Companion.get().isOpen(MainActivity.class);

    Log.e("tester", "result===" + isStarted);
    if (!isStarted) {
      // Carries action, type and uri with the launch event; a JSONException is rethrown unchecked.
      JSONObject jo = new JSONObject();
      try {
        jo.put("action", action);
        jo.put("type", type);
        jo.put("uri", uri);
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
      //如果主界面未打开，则启动LauncherActivity
      LiveEventBus.get("EVENT_IM_LAUNCH_TRANSMIT").post(jo);

      // MAIN action, LAUNCHER category and NEW_TASK with RESET_TASK_IF_NEEDED start the app the
      // way the home-screen launcher does.
      Intent newIntent = new Intent(this, LauncherActivity.class);
      //添加启动器类别
      newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      //设置意图为主界面
      newIntent.setAction(Intent.ACTION_MAIN);
      //设置启动器标志
      newIntent
          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      //启动LauncherActivity
      startActivity(newIntent);
    } else {
      //主界面已打开，IM未连接时先连接
      ImClient instanceOld = ImClient.getInstance();
      // When already connected nothing is done here, because observeData has already loaded the
      // recent list.
      if (!instanceOld.isConnected()) {
        //判断网络是否连接
        if (DeviceUtils.isNetworkConnected(this)) {
          // The observer passed in reloads and refreshes the recent list when it is notified.
          AddMenuLauncher.launch(this,
              new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                  viewModel.loadRecentFriends();
                  //刷新最近的朋友
                  viewModel.refreshRecentFriends();
                }
              });
        } else {
          ToastHelper.showToast("网络连接不可用，请检查网络设置后重试");
        }
      }
    }
  }

  //处理分享的文件
  public final void handleSharedFile(Intent intent) {
    //获取分享的文件Uri
    sharedFileUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
    Log.e(TAG, "转发的文件" + sharedFileUri.getPath());
  }

  /**
   * Configures the search input view.
   */
  public final void setupSearchView() {
    // Each query from the search box goes to doSearch.
    searchInputView.setOnQueryTextListener(this::doSearch);
  }

  private void onSearchItemClick(TransmitItemDto itemDto) {
    showSendConfirmDialog(itemDto);
  }

  private void onRecentItemClick(TransmitItemDto itemDto) {
    showSendConfirmDialog(itemDto);
  }

  public final void showSendConfirmDialog(TransmitItemDto itemDto) {

    View view = getLayoutInflater().inflate(R.layout.transmit_send_confirm_form, null);
    TextView toHeaderView = view.findViewById(R.id.transmit_send_confirm_form_toHeaderView);
    TextView toNameView = view.findViewById(R.id.transmit_send_confirm_form_toNameView);
    // Type 1 gets an empty header with the group icon; every other type gets avatar text and a
    // background derived from the title.
    if ((itemDto.getType() == 1)) {
      //群组
      toHeaderView.setText("");
      toHeaderView.setBackgroundResource(AvatarHelper.getGroupHeaderIcon(itemDto.getTitle()));

      toNameView.setText(itemDto.getTitle());
    } else {
      //单聊
      toHeaderView.setText(AvatarHelper.getAvatarText(itemDto.getTitle()));
      toHeaderView.setBackgroundResource(AvatarHelper.getHeaderIconBackground(itemDto.getTitle()));
      toNameView.setText(itemDto.getTitle());
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(null);
    builder.setView(view);
    builder.setPositiveButton("发送", new DialogInterface.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(DialogInterface dialog, int which) {
        // 私聊（type 0）或群组（type 1）：分享的图片上传后发出，分享的文字直接发出
        boolean group = itemDto.getType() != 0;
        if (sharedFileUri != null) {
          // If the content URI cannot be resolved to a File, nothing is sent, but the activity
          // still finishes below.
          java.io.File f = UriFileUtils.getFileFromUri(TransmitFriendListActivity.this, sharedFileUri);
          if (f != null) {
            // The file is passed as its parent directory plus name, with the target id, the group
            // flag and a fingerprint generated for this send.
            ChatFileTransfer.uploadAndSend(f.getParentFile(), f.getName(), itemDto.getDataId(), group, 1, Protocal.genFingerPrint());
          }
        } else if (extraText != null) {
          ChatManager.getInstance().sendMessage(itemDto.getDataId(), group, 0, extraText, Protocal.genFingerPrint());
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        // Finishes after any send attempt; the cancel button only closes the dialog and leaves the
        // list open.
        finish();
      }
    });
    builder.setNegativeButton("取消", null);
    AlertDialog dialog = builder.create();
    // Touching outside is ignored, so only the two buttons close the dialog.
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The refresh runs only while ChatManager.getInstance() is non-null.
    if (ChatManager.getInstance() != null) {
      viewModel.refreshRecentFriends();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (ChatManager.getInstance() != null) {
      // Clears the observer on imc() when the activity is destroyed, under the same ChatManager
      // check as onResume.
      imc().setObserver(null);
    }
  }

  /**
   * Observes data changes to update UI.
   */
  public final void observeData() {
    // Set up the search results and recent friends listeners
    viewModel.getSearchResults().observe(this, new androidx.lifecycle.Observer<List<TransmitItemDto>>() {
      @Override
      public void onChanged(List<TransmitItemDto> contactItemDtos) {
        // An empty result shows the no-data layout, and the empty list still goes to the adapter
        // so earlier results are cleared.
        if (contactItemDtos.isEmpty()) {
          noDataLayout.setVisibility(View.VISIBLE);
        } else {
          noDataLayout.setVisibility(View.GONE);
        }
        searchFriendAdapter.setData(contactItemDtos);
      }
    });

    viewModel.getRecentFriends().observe(this, new androidx.lifecycle.Observer<List<TransmitItemDto>>() {
      @Override
      public void onChanged(List<TransmitItemDto> contactItemDtos) {
        Log.e("tester", "friendItemValues ===" + contactItemDtos.size());
        recentFriendAdapter.setData(contactItemDtos);
      }
    });
    // Observed with this activity as lifecycle owner, so onImConnected is called only while the
    // activity is alive.
    LiveEventBus.get("EVENT_IM_CONNECTED").observe(this, this::onImConnected);

    // 当前网络是否可用
    if (DeviceUtils.isNetworkConnected(this)) {
      ImClient instanceOld = ImClient.getInstance();
      //判断im是否连接
      if (instanceOld.isConnected()) {
        //加载最近的朋友
        viewModel.loadRecentFriends();
        //刷新最近的朋友
        viewModel.refreshRecentFriends();
      }
    } else {
      //网络不可用
      ToastHelper.showToast("网络连接不可用，请检查网络设置后重试");
    }
  }

  public void doSearch(String keyword) {
    // A keyword such as "ab" runs a search and shows the search list; clearing the box brings back
    // the recent container without clearing the old search results.
    if (!StringUtils2.isEmpty(keyword)) {
      viewModel.searchFriends(keyword);
      searchFriendRecyclerView.setVisibility(View.VISIBLE);
      recentFriendContainer.setVisibility(View.GONE);
    } else {
      searchFriendRecyclerView.setVisibility(View.GONE);
      recentFriendContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Responds to changes in IM connectivity.
   */
  private void onImConnected(Object connected) {
    // The event payload is ignored; any connected event reloads and refreshes the recent list.
    viewModel.loadRecentFriends();
    viewModel.refreshRecentFriends();
  }

  /**
   * Initializes RecyclerViews for displaying search results and recent friends.
   */
  public final void initRecyclerViews() {
    // Initialize search results RecyclerView
    searchFriendRecyclerView = findViewById(R.id.search_friend_recyclerview);
    searchFriendAdapter = new FriendListAdapter(this);
    searchFriendRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    searchFriendRecyclerView.setAdapter(searchFriendAdapter);

    recentFriendContainer = findViewById(R.id.recent_friend_container);
    // Initialize recent friends RecyclerView
    recentFriendRecyclerView = findViewById(R.id.recent_friend_recyclerview);
    recentFriendAdapter = new FriendListAdapter(this);
    recentFriendRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    recentFriendRecyclerView.setAdapter(recentFriendAdapter);

    noDataLayout = findViewById(R.id.search_result_fragment_nodataLL);
    noNetworkLayout = findViewById(R.id.search_result_fragment_no_network);
  }

  /**
   * Creates the progress dialog shown while a file send is being cancelled.
   */
  public final Dialog createProgressDialog() {
    try {
      // On any exception the error is logged and null is returned, leaving progressDialog as it
      // was.
      progressDialog = new AProgressDialog(
          this,
          "文件发送取消中..");
      progressDialog.setCanceledOnTouchOutside(false);
      // Not cancelable, so it stays up while the cancel runs, until an update with param[0] true
      // dismisses it.
      progressDialog.setCancelable(false);
      return progressDialog;
    } catch (Exception e) {
      Log.w(TAG, e.getMessage(), e);
    }
    return null;
  }

  /**
   * Creates an observer to handle upload progress.
   */
  public final ChattingObserver createUploadObserver() {
    return new ChattingObserver() {
      @Override
      public void update(Observable o, Object arg) {
        // arg must be an Object[] whose param[0] is null or a Boolean and whose param[1] is an int
        // percentage; any other shape fails at these casts.
        Object[] param = (Object[]) arg;
        if (param[0] != null && (boolean) param[0]) {
          if (TransmitFriendListActivity.this.progressDialog != null
              && TransmitFriendListActivity.this.progressDialog.isShowing()) {
            TransmitFriendListActivity.this.progressDialog.dismiss();
          }
        }
        // After cancel or abort, later progress updates return here.
        if (!TransmitFriendListActivity.this.isUploading) {
          return;
        }

        if (TransmitFriendListActivity.this.uploadDialog == null) {
          View view = LayoutInflater.from(TransmitFriendListActivity.this)
              .inflate(R.layout.layout_upload_file_dialog, null);
          TransmitFriendListActivity.this.progressTextView = view.findViewById(R.id.tv_progress);
          AlertDialog.Builder builder = new AlertDialog.Builder(
              TransmitFriendListActivity.this);
          builder.setTitle("提示");
          builder.setView(view);
          builder.setCancelable(false);
          builder.setNegativeButton(TransmitFriendListActivity.this.$$(R.string.general_cancel),
              this::onUploadCancel);

          TransmitFriendListActivity.this.uploadDialog = builder.create();
        }
        // For example, param[1] of 42 shows "正在发送文件：42%", and a value of exactly 100 dismisses the
        // upload dialog.
        TransmitFriendListActivity.this.progressTextView.setText("正在发送文件：" + param[1] + "%");
        if (((int) param[1]) == 100) {
          TransmitFriendListActivity.this.uploadDialog.dismiss();
        }

        // Created on a progress update so that onUploadCancel has a dialog to show.
        if (TransmitFriendListActivity.this.progressDialog == null) {
          createProgressDialog();
        }
      }

      private void stopChat() {
        TransmitFriendListActivity.this.isUploading = false;
      }

      // Public entry point that stops further progress handling by clearing isUploading.
      public void abort() {
        stopChat();
      }

      @SensorsDataInstrumented
      private void onUploadCancel(DialogInterface dialogInterface, int w) {
        TransmitFriendListActivity.this.isUploading = false;
        // The cancel work is handed to AsyncExecutor with this observer, and the progress dialog
        // stays up until an update reports param[0] true.
        AsyncExecutor.execute(new UploadCancelTask(this));
        TransmitFriendListActivity.this.progressDialog.show();
        TransmitFriendListActivity.this.uploadDialog.dismiss();
        // Nulling forces the next progress update to build a new upload dialog.
        TransmitFriendListActivity.this.uploadDialog = null;
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, w);
      }
    };
  }

  /**
   * Assigned by the field initializer when the activity object is constructed, before onCreate; it
   * reads the activity's fields only when update runs.
   */
  public ChattingObserver uploadObserver = createUploadObserver();
}
