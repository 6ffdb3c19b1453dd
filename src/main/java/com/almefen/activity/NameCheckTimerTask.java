/*
 * TimerTask that calls handleTimerTask on its SetBoxInformationName owner each time it fires, on
 * the Timer's background thread rather than the UI thread.
 */
package com.almefen.activity;

import java.util.TimerTask;

final class NameCheckTimerTask
  extends TimerTask
{
  final SetBoxInformationName owner;

  NameCheckTimerTask(SetBoxInformationName paramSetBoxInformationName)
  {
    this.owner = paramSetBoxInformationName;
  }
  
  public final void run()
  {
    this.owner.handleTimerTask();
  }
}
