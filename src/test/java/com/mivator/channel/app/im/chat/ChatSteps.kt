/*
 * Drives chat tests through the real server and the app's screens. User registers and logs in a
 * mail account and can open its own connection, whose "msg" events pile up in got. friends links
 * two users with one connection each. loggedIn, openFriendChat and openGroupChat then bring Ann's
 * phone to a chat. textView, tap, longPress, onScreen and shows find views by their shown text and
 * act on them. Each User must be built after the app exists, because its constructor attaches the
 * ChatManager to the Robolectric application before registering.
 */
package com.mivator.channel.app.im.chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.mivator.channel.app.Phone
import com.mivator.channel.app.im.ImSteps
import com.mivator.channel.app.im.ImTestSupport
import com.renvovan.rainbowchat.im.dto.CMDBody4AddFriendRequest
import com.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest
import org.junit.Assert.assertEquals
import unnamed.GiftHttpApi
import unnamed.ImClient
import java.util.concurrent.CopyOnWriteArrayList

/** Steps for chat tests: a second user on its own connection, friendships, and taps on rows the person sees. */
object ChatSteps {
    /** A registered user: mail and uid (password "secret1"). */
    class User(val name: String) {
        /**
         * The also block runs before newUser, so ChatManager.attach is always called with the
         * current Robolectric application before the account is created.
         */
        val mail = ImSteps.newUser(name.also { unnamed.ChatManager.attach(org.robolectric.RuntimeEnvironment.getApplication()) })
        /**
         * Logs in once over HTTP only to learn the uid. The return value must be a String, or the
         * cast throws.
         */
        val uid: String = GiftHttpApi.parseRosterElement(GiftHttpApi.login(mail, "secret1").returnValue as String).user_uid
        /** Messages this user's own connection got (after [connect]). */
        val got = CopyOnWriteArrayList<JsonObject>()
        /**
         * Stays null until connect, so logout before connect does nothing.
         */
        var client: ImClient? = null

        fun connect(): ImClient {
            val c = ImTestSupport.connect(mail, "secret1")
            // Only events whose "t" field is "msg" are kept. The list is copy-on-write, so the
            // test thread can read its size while the connection's observer appends.
            c.setEventObserver { _, arg -> if ((arg as JsonObject).get("t").asString == "msg") got.add(arg) }
            // A second connect replaces the stored client, and logout then ends only the newest
            // one.
            client = c
            return c
        }

        fun logout() = client?.logout()
    }

    /** Makes [a] and [b] friends the way the app does it: b asks, a agrees (each on its own connection). */
    fun friends(a: User, b: User) {
        // Both sides get fresh connections of their own here, separate from User.client, and both
        // are logged out at the end so they collect nothing later.
        val ca = ImTestSupport.connect(a.mail, "secret1")
        val cb = ImTestSupport.connect(b.mail, "secret1")
        val req = CMDBody4AddFriendRequest()
        // The request goes out from b with b as the local user and a as the friend; a then agrees
        // with its own uid first. A reply other than 0 fails the test at once.
        req.localUserUid = b.uid
        req.friendUserUid = a.uid
        assertEquals(0, cb.sendCommand("addFriend", req))
        assertEquals(0, ca.sendCommand("agreeFriend", CMDBody4ProcessFriendRequest(a.uid, b.uid)))
        ca.logout()
        cb.logout()
    }

    /** Starts the IM and logs [user] in: the main screen. */
    fun loggedIn(user: User): Phone {
        // Starts the IM and logs the user in with ImSteps, returning the phone on the main screen.
        return ImSteps.logIn(ImSteps.start(), user.mail)
    }

    /** The first visible text view whose text contains [text], or null. */
    fun textView(root: View, text: String): TextView? {
        // Any view that is not VISIBLE hides its whole subtree, whether INVISIBLE or GONE.
        if (root.visibility != View.VISIBLE) return null
        // Matching is by substring, so "two" also finds a view showing "line two".
        if (root is TextView && root.text.toString().contains(text)) return root
        // Searches depth first in child order and returns the first hit, so the shallowest match
        // is not necessarily chosen.
        if (root is ViewGroup) for (i in 0 until root.childCount) textView(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the row (or button) that shows [text], as a finger would. */
    fun tap(phone: Phone, text: String, within: Int = 0): Phone {
        // Re-evaluated on every call because the screen can change between polls. A nonzero within
        // limits the search to that view; otherwise a shown dialog wins over the activity.
        fun root(): View = if (within != 0) phone.find(within) else phone.dialog()?.window?.decorView ?: phone.current.window.decorView
        // Waits until the text appears, then looks it up again for the tap, since the first hit
        // may already have been replaced.
        phone.until { textView(root(), text) != null }
        // Runs 300 after the tap so the effect of the touch has happened before the caller goes
        // on.
        return phone.tap(textView(root(), text)!!).run(300)
    }

    /** Long-presses the list row that shows [text] at its middle (beside a message's bubble, which takes taps only). */
    fun longPress(phone: Phone, text: String): Phone {
        // The until block has Phone as its receiver, which is why current needs no phone prefix.
        phone.until { textView(current.window.decorView, text) != null }
        val t: View = textView(phone.current.window.decorView, text)!!
        // Climbs the parents from the text to the view whose parent is an AdapterView, which is
        // the list row. If none is found it presses the text itself. Holding for 1000 turns the
        // tap into a long press.
        return phone.tap(generateSequence(t) { it.parent as? View }.firstOrNull { it.parent is android.widget.AdapterView<*> } ?: t, holdMs = 1000).run(300)
    }

    /** Whether the control [id] shows whole on the screen: not hidden, not 0 px, not (partly) pushed off it. */
    fun onScreen(phone: Phone, id: Int): Boolean {
        // Throws if no view with this id is on the current screen.
        val v = phone.find<View>(id)
        val seen = android.graphics.Rect()
        // A view partly off screen gets a smaller visible rect. For example, a 100 px tall control
        // with 40 px pushed below the edge gives a height of 60, which is not 100, so the result
        // is false.
        return v.isShown && v.getGlobalVisibleRect(seen) && seen.width() == v.width && seen.height() == v.height
    }

    /** Whether the screen (dialog or activity) shows [text] somewhere. */
    fun shows(phone: Phone, text: String): Boolean =
        textView(phone.dialog()?.window?.decorView ?: phone.current.window.decorView, text) != null
}

/** A group [owner] made with [others] in it, through the server's REST call; returns the group id. */
fun ChatSteps.group(owner: ChatSteps.User, vararg others: ChatSteps.User): String {
    // The owner is not put in the member list; it goes to createGroup as its own uid and name.
    val members = ArrayList<com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity>()
    for (o in others) members.add(com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity().also { it.user_uid = o.uid; it.nickname = o.name })
    val dfs = GiftHttpApi.createGroup(owner.uid, owner.name, members)
    // The REST result must be a String holding the group info, or the cast throws.
    return GiftHttpApi.parseGroupInfo(dfs.returnValue as String).g_id
}

/** Opens the friend chat with [friend] from the friend list tab, as a person does. */
fun ChatSteps.openFriendChat(phone: Phone, friend: ChatSteps.User): com.mivator.channel.app.im.logic.chat_friend.FriendChattingActivity {
    // The friend row is searched only inside usersRecyclerView, so the same name elsewhere on the
    // screen is never tapped.
    ImSteps.friendsTab(phone)
    // a touch while the list reloads its rows does nothing: the person touches the row again
    phone.until { ChatSteps.tap(this, friend.name, com.mivator.channel.app.R.id.usersRecyclerView).current is com.mivator.channel.app.im.logic.chat_friend.FriendChattingActivity }
    return phone.current as com.mivator.channel.app.im.logic.chat_friend.FriendChattingActivity
}

/** Opens [owner]'s group chat from the groups tab, as a person does. */
fun ChatSteps.openGroupChat(phone: Phone, owner: ChatSteps.User): com.mivator.channel.app.im.logic.chat_group.GroupChattingActivity {
    phone.click(com.mivator.channel.app.R.id.main_bottom_nav_groups)
    // The row is found by the owner's name followed by 的群, so this reaches only groups shown under
    // that name.
    phone.until { ChatSteps.tap(this, owner.name + "的群").current is com.mivator.channel.app.im.logic.chat_group.GroupChattingActivity }
    return phone.current as com.mivator.channel.app.im.logic.chat_group.GroupChattingActivity
}

/** Ann and Bob as friends: Ann on the phone with her chat with Bob open, Bob on his own connection. */
data class FriendChat(val ann: ChatSteps.User, val bob: ChatSteps.User, val phone: Phone,
                      val chat: com.mivator.channel.app.im.logic.chat_friend.FriendChattingActivity)

/**
 * Builds two fresh users, makes them friends, connects Bob, logs Ann in and opens her chat with
 * Bob. Each call registers new accounts, so tests never share users.
 */
fun ChatSteps.friendChat(): FriendChat {
    val ann = ChatSteps.User("Ann")
    val bob = ChatSteps.User("Bob")
    friends(ann, bob)
    // Bob is online before Ann logs in: her list shows him online from the start, and no row changes as she touches it
    bob.connect()
    val phone = loggedIn(ann)
    /**
     * Waits for the app's own roster to mark Bob online before the friend list is touched.
     */
    phone.until { unnamed.ChatManager.getInstance().rosterProvider.get(bob.uid)?.isOnline == true }
    return FriendChat(ann, bob, phone, openFriendChat(phone, bob))
}

/** Types [text] in the friend chat's input and taps send. */
fun ChatSteps.send(phone: Phone, text: String): Phone {
    // Sets the text directly instead of typing keys. It uses the friend chat's ids, so it does not
    // work in a group chat, whose views are the multi_ ones.
    phone.find<android.widget.EditText>(com.mivator.channel.app.R.id.chatting_list_view_msgEdit).setText(text)
    return phone.click(com.mivator.channel.app.R.id.chatting_list_view_sendBtn)
}

/** Taps the item [title] of the long-press menu that pops up above a message. */
fun ChatSteps.tapPopupItem(phone: Phone, title: String): Phone {
    // Throws if no popup window has been shown; after several popups, the latest one is used.
    val popup = org.robolectric.Shadows.shadowOf(phone.app).latestPopupWindow!!
    return phone.tap(textView(popup.contentView, title)!!).run(300)
}
