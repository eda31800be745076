package com.example.ooq.contact;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.contact.view.TouchableRecyclerView;

public class AddFriendFragment_ViewBinding implements Unbinder {
  private AddFriendFragment target;

  public AddFriendFragment_ViewBinding(AddFriendFragment target, View source) {
    this.target = target;

    target.rvFriend = Utils.findRequiredViewAsType(source, R.id.rv_friend, "field 'rvFriend'", TouchableRecyclerView.class);
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
  }

  @Override
  public void unbind() {
    AddFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFriend = null;
    target.view_empty = null;
  }
}
