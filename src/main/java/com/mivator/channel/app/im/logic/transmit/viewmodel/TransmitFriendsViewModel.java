/*
 * Holds the two lists shown when picking where to forward something: recent chats and search
 * results, each exposed as LiveData that the screen observes. Recent chats are rebuilt from the
 * chat manager's messages provider on demand. A search sends the same key to the group and user
 * search endpoints together and merges both replies into one list. Every update goes through
 * postValue, so these methods can be called from any thread and observers receive the list on the
 * main thread.
 */
package com.mivator.channel.app.im.logic.transmit.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mivator.channel.app.app.network.JsonParams;
import com.mivator.channel.app.app.network.NetworkApiKt;
import com.mivator.channel.app.im.logic.search.model.GroupSearchResDTO;
import com.mivator.channel.app.im.logic.search.model.SearchFriendResDTO;
import com.mivator.channel.app.im.logic.transmit.TransmitItemDto;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ChatManager;

public class TransmitFriendsViewModel extends ViewModel {
    public MutableLiveData<List<TransmitItemDto>> searchResults = new MutableLiveData<>();
    public MutableLiveData<List<TransmitItemDto>> recentFriends = new MutableLiveData<>();

    public MutableLiveData<List<TransmitItemDto>> getRecentFriends() {
        return recentFriends;
    }

    public MutableLiveData<List<TransmitItemDto>> getSearchResults() {
        return searchResults;
    }



    /**
     * Does nothing while the messages provider is null, so observers keep their previous value.
     * Otherwise getLastMessages is called with its return value unused, and the posted list comes
     * from TransmitItemDto.fromRecentChats.
     */
    public void loadRecentFriends() {

        Log.e("chenmo", "initRecentFriend");
        Log.e("chenmo", "result == " + ChatManager.getInstance().getMessagesProvider());
        if (ChatManager.getInstance().getMessagesProvider() != null) {
            ChatManager.getInstance().getMessagesProvider().getLastMessages();
            recentFriends.postValue(TransmitItemDto.fromRecentChats());
        }
    }

    /**
     * Repeats the steps of loadRecentFriends without the logging, so a later call posts a fresh
     * list built from the current recent chats.
     */
    public void refreshRecentFriends() {
        if (ChatManager.getInstance().getMessagesProvider() != null) {
            ChatManager.getInstance().getMessagesProvider().getLastMessages();
            recentFriends.postValue(TransmitItemDto.fromRecentChats());
        }
    }

    public void searchFriends(String str){
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("groupSearchKey", str);
        JsonParams peopleJson = new JsonParams();
        peopleJson.put("searchKey", str);
        // zip waits for one reply from each request and calls the combiner once with both. If
        // either request fails, the combiner never runs and the error goes to onError. Both
        // requests are subscribed on the io scheduler.
        Observable.zip(
                NetworkApiKt.getImApiService().searchGroupsApi(jsonParams.buildRequestBody()),
                NetworkApiKt.getImApiService().searchUsersApi(peopleJson.buildRequestBody()),
                (groupResponse, peopleResponse) -> {
                    // Groups are added first, then users. With two groups and three users, the
                    // groups sit at positions 0 and 1 and the users at 2 to 4. Type 1 marks a
                    // group and 0 a user, which is what FriendItemViewHolder switches on.
                    List<TransmitItemDto> itemDtos = new ArrayList<>();
                    if (groupResponse != null) {
                        List<GroupSearchResDTO> groupSearchResDTOs = groupResponse.getData();
                        if (groupSearchResDTOs != null && groupSearchResDTOs.size() > 0) {

                            for (GroupSearchResDTO groupSearchResDTO : groupSearchResDTOs) {
                                TransmitItemDto dto = new TransmitItemDto();
                                dto.setDataId(groupSearchResDTO.getGroupId());
                                dto.setTitle(groupSearchResDTO.getGroupName());
                                dto.setType(1);
                                itemDtos.add(dto);
                            }
                        }
                    }
                    if (groupResponse != null) {
                        List<SearchFriendResDTO> searchFriendResDTOS = peopleResponse.getData();
                        if (searchFriendResDTOS != null && searchFriendResDTOS.size() > 0) {
                            for (SearchFriendResDTO searchFriendResDTO: searchFriendResDTOS) {
                                TransmitItemDto dto = new TransmitItemDto();
                                dto.setDataId(searchFriendResDTO.getUserUid());
                                dto.setTitle(searchFriendResDTO.getNickname());
                                dto.setType(0);
                                itemDtos.add(dto);
                            }
                        }

                    }

                    return itemDtos;

                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TransmitItemDto>>() {
                    @Override
                    public void onSubscribe(final Disposable disposable) {
                    }

                    @Override
                    public void onNext(final List<TransmitItemDto> itemDtos) {
                        searchResults.postValue(itemDtos);
                    }

                    @Override
                    public void onError(final Throwable e) {

                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
