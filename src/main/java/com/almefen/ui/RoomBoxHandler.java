/*
 * Receives the results of the fragment's background tasks on the handler's looper and applies them
 * to the fragment's views. Task lists go to fillTaskList with tab 1 or 2. A box list updates boxes
 * and boxCount and picks the first box to show. Any other code shows an error toast. Every message
 * first hides the progress view, and any exception while handling is logged and swallowed.
 */
package com.almefen.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.adapter.BoxPickerAdapter;
import com.almefen.model.BoxInfo;
import com.almefen.model.SelfTask;

import java.util.ArrayList;
import java.util.List;

import voice.global.LogUtils;
import voice.util.NetworkState;
import voice.util.ToastUtil;

     final class RoomBoxHandler
extends Handler
    {
        final RoomBoxFragment owner;

        RoomBoxHandler(RoomBoxFragment fragment)
        {
            super();
            owner = fragment;
        }

        public final void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            try
            {
                // Hidden for every message, including error codes, so a failed request also ends
                // the loading state.
                owner.progressView.setVisibility(View.GONE);
                int cmd = msg.what;
                switch (cmd)
                {
                case 20126:         
                  List<SelfTask> list = (List)msg.obj;
                  int arg2 = msg.arg2;
                  RoomBoxFragment.fillTaskList(owner, list, 1);
                  break;

                case 20127:
                  List<SelfTask> list1 = (List)msg.obj;
                  int arg2_1 = msg.arg2;
                  RoomBoxFragment.fillTaskList(owner, list1, 2);
                  break;
                  
                case 20170:
                  // boxCount mirrors the list size and drives BoxToggleClickListener, which opens
                  // the picker only when it is above 1.
                  owner.boxes = (ArrayList)msg.obj;
                  if ((owner.boxes == null) || (owner.boxes.isEmpty() == true)) {
                    owner.boxCount = 0;
                  } else {
                    owner.boxCount = owner.boxes.size();
                  }
                  if ((owner.boxes != null) && (owner.boxes.isEmpty() != true))
                  {
                    // A single box is shown with mode 0, which leaves out the switch hint because
                    // there is no other box.
                    if (owner.boxes.size() == 1)
                    {
                      BoxInfo info = (BoxInfo)owner.boxes.get(0);
                      if ((info != null) && (info.roomId >= 0))
                      {
                        if (!NetworkState.isNetworkAvailable(owner.activity))
                        {
                          ToastUtil.showToastText(owner.activity, owner.activity.getString(2131165793));
                          // Returning here skips both the selection and the final log line.
                          return;
                        }
                        owner.selectedBox = info;
                        RoomBoxFragment.showBox(owner, info, 0);
                      }
                      else
                      {
                        return;
                      }
                    } else if (owner.boxes.size() > 1) {
                      owner.boxPickerAdapter = new BoxPickerAdapter(owner.activity, owner.boxes);
                      owner.boxPickerList.setAdapter(owner.boxPickerAdapter);
                      BoxInfo info = (BoxInfo)owner.boxes.get(0);
                      if ((info != null) && (info.roomId >= 0))
                      {
                        if (!NetworkState.isNetworkAvailable(owner.activity))
                        {
                          ToastUtil.showToastText(owner.activity, owner.activity.getString(2131165793));
                          return;
                        }
                        owner.selectedBox = info;
                        RoomBoxFragment.showBox(owner, info, 1);
                      }
                      else
                      {
                        return;
                      }
                    }
                  }
                  else
                  {
                    // With no boxes, the title shows a fixed text, the empty message appears and
                    // both task lists are hidden.
                    owner.titleText.setText(2131165660);
                    owner.emptyText.setVisibility(View.VISIBLE);
                    owner.boxList.setVisibility(View.GONE);
                    owner.sideBoxList.setVisibility(View.GONE);
                  }
                  break;
                default:
                  // The unrecognised message code itself is passed to the error toast.
                  ToastUtil.showErrorToast(owner.getActivity(), cmd);
                  break;
                }
                LogUtils.logVerbose("devlog", "nCommand--->" + cmd);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }
