/*
 * Shows a checkbox list of people for one of four modes, chosen by usedFor from the intent. Mode 0
 * picks friends for a new group. Mode 1 shows a group's members, which the owner can remove. Mode
 * 2 picks friends not yet in the group to invite, and mode 3 picks one other member as the new
 * owner. fetchData gets the raw data (the local friend list for mode 0, the server member list
 * otherwise), and onDataLoaded filters it into the shared members list that MemberAdapter draws.
 * Selection lives in each entity's selected flag, and the adapter's refresh recounts it to restyle
 * the title-bar confirm button, whose click starts CreateGroupTask or MemberOperationTask.
 */
package com.mivator.channel.app.im.logic.sns_group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.eva.framework.dto.DataFromServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.ArrayList;

import unnamed.ProgressAsyncTask;
import unnamed.ContactActionHelper;
import unnamed.GiftHttpApi;
import unnamed.ChatManager;
import unnamed.ActivityIntents;
import unnamed.UserAvatars;
import unnamed.FileUtils;
import unnamed.ArrayListAdapter;
import unnamed.AvatarHelper;

public class GroupMemberActivity extends DataLoadableActivity {
	public static final String TAG = GroupMemberActivity.class.getSimpleName();

	public ListView memberListView;
	public MemberAdapter adapter;
	public ViewGroup addGroupLayout = null;
	public Button confirmButton = null;
	
	/**
	 * Shared list that the adapter's getItems returns; onDataLoaded replaces it, so every
	 * selection helper reads whichever list was loaded last.
	 */
	public ArrayList<GroupMemberEntity> members = null;
	
	/** 本界面允许多用途方式的类型id */
	public int usedFor = -1;
	public String gid = null;
	public boolean isGroupOwner = false;
	public String ownerUid = null;
	/**
	 * Becomes false only when a non-owner views members in mode 1; getView then hides every
	 * checkbox.
	 */
	public boolean editable = true;
	
	/**
	 * Set only in mode 3; the row toggle in getView then clears other selections so at most one
	 * member stays selected.
	 */
	public boolean isOwnerTransfer = false;
	
	
	/**
	 * Reads positional args: index 0 is the mode, 1 the group id, 2 whether the local user owns
	 * the group, 3 the owner uid. The casts unbox, so slots 0 and 2 must hold non-null values of
	 * those types. handleIntent then inspects the same intent for a shared file.
	 */
	@Override
	public void initDataFromIntent() {
		ArrayList<Object> argList = ActivityIntents.readGroupCreateArgs(this.getIntent());
		usedFor = (Integer)argList.get(0); 
		
		gid = (String)argList.get(1);
		isGroupOwner = (Boolean)argList.get(2);
		ownerUid = (String)argList.get(3);
		
		handleIntent(this.getIntent());
		
		Log.w(TAG, "【群成员查看】Intent传进来的参数：usedForForInit="+usedFor
				+", gidForInit="+gid
				+", isGroupOwnerForInit="+isGroupOwner
				);
	}
	
	@Override
	public void initListeners() {
		// Relies on confirmButton, which initViews assigns from the title bar.
		confirmButton.setOnClickListener((v)->{
				// 创建群聊
				if(usedFor == 0)
				{
					// Mode 0 needs at least one selected friend; otherwise a warning toast is
					// shown and no task starts.
					if(getSelectedMembers().size() > 0)
					{
						new CreateGroupTask().execute();
					}
					else
						WidgetUtils.showToast(GroupMemberActivity.this, "请选择要加入群聊的好友！", WidgetUtils.ToastType.WARN);
				}
				// 群员管理
				else if(usedFor == 1)
				{
					// 群主手动删除群成员
					if(isGroupOwner)
					{
						// Built before the dialog so its size can appear in the prompt; the
						// confirm callback checks only that it is non-empty, while the task gets
						// entity objects from getSelectedMembers.
						final ArrayList<ArrayList> selectedInfos = getSelectedMemberInfos();
						// 先显示确认删除提示框
						ContactActionHelper.showMemberRemoveConfirm(GroupMemberActivity.this, selectedInfos.size(), new ContactActionHelper.OnConfirmListener() {
							@Override
							public void confirm() {
								if(selectedInfos != null && selectedInfos.size() > 0)
								{
									new MemberOperationTask().execute(1, getSelectedMembers());
								}
							}
						});
					}
				}
				// 邀请入群
				else if(usedFor == 2)
				{
					// No confirmation step here; the button is enabled only while at least one row
					// is selected, via refreshConfirmButton.
					new MemberOperationTask().execute(2, getSelectedMembers());
				}	
				// 转让群主
				else if(usedFor == 3)
				{
					ContactActionHelper.showTransferConfirm(GroupMemberActivity.this, new ContactActionHelper.OnConfirmAction(){
						@Override
						public void confirm() {
							// Passes no member list; doInBackground reads the chosen new owner
							// with getFirstSelectedMember.
							new MemberOperationTask().execute(3);
						}});					
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		);	
	}
	
	@Override
	public void initViews(Bundle savedInstanceState) {
		customeTitleBarResId = R.id.groupchat_groupmember_list_view_titleBar;
		setContentView(R.layout.groupchat_groupmember_list);
		
		addGroupLayout = (ViewGroup)findViewById(R.id.groupchat_groupmember_list_view_addGroupLL);
		
		confirmButton = this.getCustomeTitleBar().getRightGeneralButton();
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		showConfirmButton(this, confirmButton);
		// resetConfirmButton, reached through setConfirmEnabled(false), picks its label from
		// usedFor and isGroupOwner, so initDataFromIntent must already have set them.
		setConfirmEnabled(false);
		
		memberListView = (ListView)findViewById(R.id.groupchat_groupmember_list_listView);	
		
		// Guarantees a non-null list before the adapter, whose getItems returns members, is
		// attached; onResume and the selection helpers iterate it.
		if(members == null)
			members = new ArrayList<GroupMemberEntity>();
		
		adapter = new MemberAdapter(GroupMemberActivity.this);
		memberListView.setAdapter(adapter);
		
		// Modes 2 and 3 leave editable at true and keep the button visible from showConfirmButton.
		if(usedFor == 0)
		{
			setTitle("创建群聊");
			confirmButton.setVisibility(View.VISIBLE);
			editable = true;
		}
		else if(usedFor == 1)
		{
			if(!isGroupOwner)
			{
				setTitle("查看群员");
				confirmButton.setVisibility(View.GONE);
				editable = false;
			}
			else
			{
				setTitle("管理群员");
				confirmButton.setVisibility(View.VISIBLE);
				editable = true;
			}
		}	
		else if(usedFor == 2)
		{
			setTitle("邀请入群");
		}
		else if(usedFor == 3)
		{
			setTitle("选择新群主");
			isOwnerTransfer = true;
		}	
	}

	@Override
	public DataFromServer fetchData(String... params) {
		DataFromServer resultData = new DataFromServer();
		// Mode 0 needs no network: it wraps the local friend list, each friend converted by
		// toMember, as a successful result.
		if(usedFor == 0)
		{
			resultData.setSuccess(true);
			
			ArrayList<GroupMemberEntity> friends = new ArrayList<GroupMemberEntity>();
			// 可选的是自己的全部好友
			for (RosterElementEntity f : imc().getFriendsProvider().getFriendList())
				friends.add(toMember(f));
			resultData.setReturnValue(friends);
			return resultData;
		}
		// Modes 1 to 3 all fetch the same member list from the server; any other mode returns a
		// fresh DataFromServer with nothing set.
		if(usedFor == 1)
			resultData = GiftHttpApi.getGroupMembers(gid); // 服务器端获取最新数据
		else if(usedFor == 2)
		{
			resultData = GiftHttpApi.getGroupMembers(gid); // 服务器端获取最新数据
		}
		else if(usedFor == 3)
		{
			resultData = GiftHttpApi.getGroupMembers(gid); // 服务器端获取最新数据
		}
		
		return resultData;
	}

	@Override
	public void onDataLoaded(Object data) {
		if(usedFor == 0)
			members = (ArrayList<GroupMemberEntity>)data;
		else if(usedFor == 1)
		{
			// A null payload leaves members unchanged, which on first load is the empty list from
			// initViews.
			if(data != null)
				members = GiftHttpApi.parseMemberList((String)data);
		}	
		else if(usedFor == 2)
		{
			// 当前可邀请的好友列表
			ArrayList<GroupMemberEntity> creatableList = new ArrayList<GroupMemberEntity>();
			// Keeps friends whose uid matches no current member; e.g. friends A, B, C with A
			// already in the group leaves B and C. A null payload yields an empty list, so the
			// empty placeholder shows.
			if(data != null)
			{
				// 现在群内现有成员
				ArrayList<GroupMemberEntity> inGroup = GiftHttpApi.parseMemberList((String)data);
				ChatManager.getInstance().ensureReady();
				// 可邀请的是还不在群里的好友
				for (RosterElementEntity f : imc().getFriendsProvider().getFriendList())
				{
					boolean isMember = false;
					if (inGroup != null)
						for (GroupMemberEntity m : inGroup)
							if (f.getUser_uid().equals(m.getUser_uid()))
								isMember = true;
					if (!isMember)
						creatableList.add(toMember(f));
				}
			}
			members = creatableList;
		}
		else if(usedFor == 3)
		{
			ChatManager.getInstance().ensureReady();
			// 新群主从自己以外的群成员中选
			ArrayList<GroupMemberEntity> others = new ArrayList<GroupMemberEntity>();
			// Drops the local user so the owner cannot pick themselves; null data gives an empty
			// list.
			ArrayList<GroupMemberEntity> all = data == null ? null : GiftHttpApi.parseMemberList((String)data);
			if (all != null)
				for (GroupMemberEntity m : all)
					if (!UserAvatars.isLocalUser(m.getUser_uid()))
						others.add(m);
			members = others;
		}
		// setListData hands the new list to the adapter; the overridden notifyDataSetChanged then
		// updates the placeholder and the button.
		adapter.setListData(members);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-runs the adapter refresh, which also recounts selections for the button label.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Sends the selected friends plus the local user, captured in the constructor as creator, to
	 * the server as a new group.
	 */
	public class CreateGroupTask extends ProgressAsyncTask<String, Integer, DataFromServer> {
		
		public RosterElementEntity target = null;
		
		@Override
		public void onPostExecuteImpl(Object result)
		{
			// A null result shows nothing; a non-null one is parsed as the create response, and a
			// non-null parse counts as success, otherwise an error dialog appears.
			if(result != null)
			{
				if(GiftHttpApi.parseCreateResult((String)result) != null)
				{
					ChatManager.getInstance().ensureReady();
					WidgetUtils.showToast(GroupMemberActivity.this, "群聊创建成功", WidgetUtils.ToastType.OK);
					setResult(RESULT_OK);
					finish();
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(GroupMemberActivity.this);
				builder.setTitle(R.string.general_error);
				builder.setMessage("建群失败，请稍后再试！");
				builder.setPositiveButton(R.string.general_ok, null);
				builder.setNegativeButton(R.string.general_cancel, null);
				builder.show();
			}
		}

		public CreateGroupTask()
		{
			// The local user is read once here, before the background work runs.
			super(GroupMemberActivity.this, GroupMemberActivity.this.$$(R.string.general_submitting));
			
			ChatManager.getInstance().ensureReady();
			// 群主（建群者）即本机用户
			target = localUser();
		}

		/**
		 * 目前只用于创建群聊时使用.
		 * */
		public final ArrayList<GroupMemberEntity> getMembersWithNewMember(boolean addNewGroupMember){
			// getSelectedMembers builds a new list, so appending the creator does not touch the
			// adapter's data. Example: two friends selected gives three entries; with none
			// selected no creator is added and the list stays empty.
			ArrayList<GroupMemberEntity> r = getSelectedMembers();
			if(addNewGroupMember && target != null && r.size() > 0)
			{
				GroupMemberEntity newGroupOwner = new GroupMemberEntity();
				newGroupOwner.setNickname(UserAvatars.getDisplayName(context, gid));
				newGroupOwner.setUser_uid(target.getUser_uid());
				newGroupOwner.setUserAvatarFileName(target.getUserAvatarFileName());
				
				r.add(newGroupOwner);
			}
			return r;
		}

		@Override
		public DataFromServer doInBackground(String... params) {
			// Passes the creator uid, a name from getDisplayName for gid, and the member list with
			// the creator appended.
			return GiftHttpApi.createGroup(target.getUser_uid(), UserAvatars.getDisplayName(context, gid), getMembersWithNewMember(true));		// 调用API去服务端加载相关数据
		}
	}
	
	/**
	 * Runs one owner action on the server; params[0] is the action code and params[1] the selected
	 * entities for codes 1 and 2.
	 */
	public class MemberOperationTask extends ProgressAsyncTask<Object, Integer, DataFromServer> {
		public Object taskParams[];
		/** 本次操作的类型：1 删除群员，2 邀请入群，3 转让群主 */
		public int action = 0;
		public RosterElementEntity target = null;
		
		@Override
		public void onPostExecuteImpl(Object result)
		{
			String s = (String)result;
			
			// Only the string "1" counts as success; for a transfer, "2" and "3" pick the specific
			// warnings below, and anything else keeps the generic failure text.
			boolean updateSucess = "1".equals(s);
			String sucessMsg;
			if(updateSucess)
				sucessMsg = $$(R.string.user_info_update_success);
			else
				sucessMsg = $$(R.string.general_faild);

			Log.e(TAG, "【转让群主-DEBUG-C】进onPostExecuteImpl里了，updateSucess="+updateSucess+"， result="+result);

			if(updateSucess)
			{
				// 删除群员成功
				if(action == 1)
				{
					ArrayList<GroupMemberEntity> selectedInfos = getSelectedMembers();
					// The count change passed is negative for removals and positive for invites.
					operateMembers(GroupMemberActivity.this, gid, -selectedInfos.size());
				}
				if(action == 3)
				{
					GroupMemberEntity selectedMember = getFirstSelectedMember();
					Log.e(TAG, "【转让群主-DEBUG-D】transferTo="+selectedMember);
					if(selectedMember != null)
					{
						ChatManager.getInstance().ensureReady();
						// 新群主记入本地群信息
						ChatManager.getInstance().refresh();
					}
					sucessMsg = "转让成功";
				}
				else if(action == 2)
				{
					ArrayList<GroupMemberEntity> selectedInfos = getSelectedMembers();
					operateMembers(GroupMemberActivity.this, gid, selectedInfos.size());
				}
			}
			// 转让群主失败时的特殊错误提示
			else if(action == 3)
			{
				if("2".equals(s))
					sucessMsg="您已不是群主，本次转让失败！";
				else if("3".equals(s))
				{
					// 取出单选项目中的昵称
					GroupMemberEntity selectedMember = getFirstSelectedMember();
					if(selectedMember != null)
					{   
						String nickname = selectedMember.getNickname();
						String ngNickname = selectedMember.getNickname_ingroup();
						sucessMsg = UserAvatars.getDisplayNameInGroup(nickname, ngNickname)+"不在群内，本次转让失败！";
					}
				}
			}

			// Success shows an OK toast and finishes the activity; failure leaves it open with a
			// warning toast.
			if(updateSucess)
			{
				WidgetUtils.showToast(GroupMemberActivity.this, sucessMsg, WidgetUtils.ToastType.OK);
				// 操作成功就关闭此界面
				closeActivity();
			}
			else
				WidgetUtils.showToast(GroupMemberActivity.this, sucessMsg, WidgetUtils.ToastType.WARN);
		}

		public final void closeActivity(){
			GroupMemberActivity.this.finish();
		}
		
		public MemberOperationTask()
		{
			super(GroupMemberActivity.this, GroupMemberActivity.this.$$(R.string.general_submitting));
			
			ChatManager.getInstance().ensureReady();
			// 操作者即本机用户
			target = localUser();
		}
		
		@Override
		public DataFromServer doInBackground(Object... params) {
			this.taskParams = params;
			
			// 第一个参数为本次操作的类型
			int intValue = (Integer)params[0];
			// Recorded so onPostExecuteImpl can branch on the same action code.
			action = intValue;
			if(intValue == 1)
			{
				if(target != null)
					return GiftHttpApi.removeGroupMembers(target.getUser_uid(), UserAvatars.getDisplayName(context, gid), gid, (ArrayList)params[1]);
			}
			else if(intValue == 2)
			{
				if(target != null)
					return GiftHttpApi.updateGroupMembers("0", target.getUser_uid(), UserAvatars.getDisplayName(context, gid), gid, (ArrayList)params[1]);
			}
			else if(intValue == 3)
			{
				// The new owner comes from the current selection, not from params.
				GroupMemberEntity newOwner = getFirstSelectedMember();
				ChatManager.getInstance().ensureReady();
				if(target != null && newOwner != null)
					return GiftHttpApi.transferGroupOwner(target.getUser_uid(), gid, newOwner.getUser_uid(), newOwner.getNickname());
			}
			
			// Reached when target is null, the code is unknown, or no new owner is selected: a
			// DataFromServer marked unsuccessful.
			DataFromServer d = new DataFromServer();
			d.setSuccess(false);
			return d;
		}
	}
	
	/**
	 * Draws each member with name, text avatar, owner and self flags, and a checkbox tied to the
	 * entity's selected flag.
	 */
	public class MemberAdapter extends ArrayListAdapter<GroupMemberEntity> {
		
		public MemberAdapter(Activity context)
		{
			super(context, R.layout.groupchat_groupmember_list_item);
		}
		
		@Override
		public ArrayList<GroupMemberEntity> getItems()
		{
			// Returns the activity field itself, so reassigning members changes what every
			// selection helper scans.
			return members;
		}

		/**
		 * 此成员能否可选。
		 * */
		public final boolean canSelectMember(GroupMemberEntity m)
		{
			// True only for the owner in mode 1, and then only on the owner's own row, per
			// isMemberSelectable.
			if(usedFor == 1 && isGroupOwner)
			{
				return isMemberSelectable(m);
			}
			return false;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent){
			
			// Rows are reused: a recycled convertView keeps its views, and every field and
			// listener below is reset for the current member.
			boolean notInited = (convertView == null);
			final GroupMemberEntity m = items.get(position);
			
			if(notInited)
				convertView = inflater.inflate(layoutResId, null); // 加载好界面
			
			ViewGroup contentLayout = (ViewGroup)convertView.findViewById(R.id.groupchat_groupmember_list_item_contentLL);
			TextView userNameTextView = (TextView)convertView.findViewById(R.id.groupchat_groupmember_list_item_nameView);
			CheckBox checkBoxView = (CheckBox)convertView.findViewById(R.id.groupchat_groupmember_list_item_selectCb);
			TextView imageView = (TextView)convertView.findViewById(R.id.groupchat_groupmember_list_item_imageView);
			TextView ownerFlagTextView = (TextView)convertView.findViewById(R.id.groupchat_groupmember_list_item_ownerFlagView);   
			TextView myselfFlagTextView = (TextView)convertView.findViewById(R.id.groupchat_groupmember_list_item_myselfFlagView);

			// In editable modes a checkbox shows unless canSelectMember is true, which hides it on
			// the owner's own row in management; non-editable mode hides all checkboxes.
			if(editable)
			{
			    if(canSelectMember(m))
			    {
			        checkBoxView.setVisibility(View.GONE);
			    }
			    else
			    {
			    	checkBoxView.setVisibility(View.VISIBLE);
				}
		    }
			else
				checkBoxView.setVisibility(View.GONE);
		    // 是否可被选中
	    	checkBoxView.setEnabled(m.isEditable());

			ChatManager.getInstance().ensureReady();
			// 名称（有群昵称时用群昵称）和文字头像
			String name = UserAvatars.getDisplayNameInGroup(m.getNickname(), m.getNickname_ingroup());
			userNameTextView.setText(name);
			imageView.setText(AvatarHelper.getAvatarText(name));
			imageView.setBackgroundResource(AvatarHelper.getHeaderIconBackground(m.getUser_uid()));
			// 群主、本人标识
			ownerFlagTextView.setVisibility(m.getUser_uid() != null && m.getUser_uid().equals(ownerUid) ? View.VISIBLE : View.GONE);
			myselfFlagTextView.setVisibility(UserAvatars.isLocalUser(m.getUser_uid()) ? View.VISIBLE : View.GONE);
			// 勾选状态；转让群主时只能选一个
			checkBoxView.setChecked(m.isSelected());
			final CheckBox cb = checkBoxView;
			// The row and the checkbox both toggle selection, but only while the checkbox is
			// visible and enabled. In transfer mode selecting first clears every row, so at most
			// one member stays selected; deselecting clears nothing. notifyDataSetChanged then
			// redraws and recounts.
			View.OnClickListener toggle = v -> {
				if (cb.getVisibility() != View.VISIBLE || !cb.isEnabled())
					return;
				boolean select = !m.isSelected();
				if (select && isOwnerTransfer)
					for (GroupMemberEntity other : getItems())
						other.setSelected(false);
				m.setSelected(select);
				notifyDataSetChanged();
			};
			contentLayout.setOnClickListener(toggle);
			checkBoxView.setOnClickListener(toggle);
			return convertView;
		}
				
		/**
		 * 本方法用在当前登录者本人是群主的时候。
		 */
		public final boolean isMemberSelectable(GroupMemberEntity m)
		{
			ChatManager.getInstance().ensureReady();
			// 群主自己那一行（不能把自己移出群）：为true时该行不显示勾选框
			return UserAvatars.isLocalUser(m.getUser_uid());
		}
		
		@Override
		public void notifyDataSetChanged() 
		{
			super.notifyDataSetChanged();
			
			// With no items the placeholder layout replaces the list.
			if(getItems().size() > 0)
			{
				addGroupLayout.setVisibility(View.GONE);
				memberListView.setVisibility(View.VISIBLE);
			}
			else
			{
				addGroupLayout.setVisibility(View.VISIBLE);
				memberListView.setVisibility(View.GONE);
			}

			// 刷新选中数量
			refreshConfirmButton(countSelected());
		}
		
    }
	
	public static void operateMembers(Activity activity, String gid, int memberCountChange)
	{
		// Reloads group data through ChatManager and marks the activity's result RESULT_OK for its
		// caller.
		ChatManager.getInstance().ensureReady();
		// 群成员数已变，重新加载群列表（含成员数）
		ChatManager.getInstance().refresh();
		activity.setResult(RESULT_OK);
	}

	/**
	 * 好友资料转成（待加入的）群成员。
	 */
	public static GroupMemberEntity toMember(RosterElementEntity f)
	{
		// Copies only uid, nickname and avatar file name; other fields stay as a new
		// GroupMemberEntity leaves them.
		GroupMemberEntity m = new GroupMemberEntity();
		m.setUser_uid(f.getUser_uid());
		m.setNickname(f.getNickname());
		m.setUserAvatarFileName(f.getUserAvatarFileName());
		return m;
	}

	public static void setConfirmButtonStyle(Context context, Button button, boolean highlight)
	{
		if(button == null)
			return;
		
		// Highlight pairs the red background and white text with enabled; otherwise the
		// transparent variant and half-transparent text go with disabled. A null button is
		// ignored.
		if(highlight)
		{
			button.setBackgroundResource(R.drawable.common_btn_red_2018);
			button.setTextColor(context.getResources().getColor(R.color.white));
			// 确保是enable哦
			button.setEnabled(true);
		}			
		else
		{
			button.setBackgroundResource(R.drawable.common_btn_red_2018_transparent);
			button.setTextColor(context.getResources().getColor(R.color.white_50transparent));
			// 确保是disabled哦
			button.setEnabled(false);
		}
	}
	public static void showConfirmButton(Context context, Button button)
	{
		if(button == null)
			return;
		
		button.setVisibility(View.VISIBLE);

		// Adds a 15dp right margin and a 32dp height, converted to pixels for the screen density.
		WidgetUtils.setMargins(button, 0, 0, WidgetUtils.dpToPx(context, 15), 0);
		
		WidgetUtils.setHeight(button, WidgetUtils.dpToPx(context, 32));
	}
	
	public void resetConfirmButton()
	{
		// Dims and disables the button, then restores the label without a count: 删除 for the owner
		// managing members, 确定 otherwise.
		setConfirmButtonStyle(this, confirmButton, false);
		
		if(usedFor == 1 && isGroupOwner)
			confirmButton.setText("删除");
		else
			confirmButton.setText("确定");
	}

	public final void setConfirmEnabled(boolean enabled)
	{
		if(enabled)
			setConfirmButtonStyle(this, confirmButton, true);
		else
			resetConfirmButton();
	}

	/**
	 * 按已勾选数量刷新确认按钮.
	 * */
	public final void refreshConfirmButton(int count)
	{
		// Example: count 2 gives 删除(2) for the owner in mode 1, plain 确定 in transfer mode where
		// only one can be chosen, and 确定(2) elsewhere; count 0 falls back to resetConfirmButton.
		if(count > 0)
		{
			setConfirmEnabled(true);
			if(usedFor == 1 && isGroupOwner)
				confirmButton.setText("删除(" + count + ")");
			else if(usedFor == 3)
				confirmButton.setText("确定");
			else
				confirmButton.setText("确定(" + count + ")");
		}
		else
			setConfirmEnabled(false);
	}

	/**
	 * 返回当前已勾选数量.
	 * */
	public int countSelected(){
		int r = 0;
		ArrayList<GroupMemberEntity> cl = adapter.getItems();
		for(GroupMemberEntity ce : cl)
		{
			if(ce.isSelected())
				r ++;
		}
		return r;
	}

	/**
	 * 返回当前已勾选成员.
	 * */
	public final ArrayList<GroupMemberEntity> getSelectedMembers(){
		// A fresh list of the same entity objects in list order; empty when nothing is selected.
		ArrayList<GroupMemberEntity> r = new ArrayList<GroupMemberEntity>();
		ArrayList<GroupMemberEntity> cl = adapter.getItems();
		for(GroupMemberEntity ce : cl)
		{
			if(ce.isSelected())
			{
				r.add(ce);
			}
		}
		return r;
	}

	/**
	 * 返回当前已勾选成员的群id、uid和昵称.
	 * */
	public final ArrayList<ArrayList> getSelectedMemberInfos(){
		ArrayList<ArrayList> r = new ArrayList<ArrayList>();
		ArrayList<GroupMemberEntity> cl = adapter.getItems();
		for(GroupMemberEntity ce : cl)
		{
			if(ce.isSelected())
			{
				// Each entry holds group id, uid and nickname, in that order.
				ArrayList<String> sma = new ArrayList<String>();
				sma.add(ce.getG_id());
				sma.add(ce.getUser_uid());
				sma.add(ce.getNickname());
				r.add(sma);
			}
		}
		return r;
	}

	/**
	 * 返回当前已勾选的第一个成员.
	 * */
	public final GroupMemberEntity getFirstSelectedMember(){
		// First selected in list order, or null when none; in transfer mode at most one is
		// selected.
		GroupMemberEntity r = null;
		ArrayList<GroupMemberEntity> cl = adapter.getItems();
		for(GroupMemberEntity ce : cl)
		{
			if(ce.isSelected())
			{
				return ce;
			}
		}
		
		return r;
	}

	/**
	 * 处理来自其它activity传进来的要操作的文件.
	 * 
	 * @param intent 传进来的Intent
	 * */
	public void handleIntent(Intent intent)
	{
		// Only VIEW or SEND intents that carry a MIME type are examined; the uri comes from the
		// data field, else from EXTRA_STREAM. An empty resolved path returns early; otherwise the
		// path is only logged.
		String act = intent.getAction();
		if(intent.getType() != null 
				&& (Intent.ACTION_VIEW.equals(act) 
						|| Intent.ACTION_SEND.equals(act))
		)
		{
			Uri uri = intent.getData();
			if(uri == null)
				uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

			String filePath = FileUtils.getPathFromUri(this, uri);
			if(TextUtils.isEmpty(filePath))
				return;

			Log.w(TAG, "【群成员查看】Intent传进来的参数：filePath="+filePath);
        }
	}
}
