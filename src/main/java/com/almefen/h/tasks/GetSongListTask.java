/*
 * Fetches a user's songs for one language id in the background and hands them to a Handler as a
 * list of two lists: songs of type 0, then songs of type 1. doInBackground builds the URL and
 * cache key, may replay a cached JSON array through publishProgress, and then asks the network
 * unless the cache is fresh. onProgressUpdate sends the cached lists with arg1 0, and
 * onPostExecute sends the network lists with arg1 1. The url and cacheKey fields are set in
 * doInBackground and read again in onPostExecute.
 */
package com.almefen.h.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.Song;

public final class GetSongListTask
  extends AsyncTask
{
  private Handler handler;
  private long uid;
  private long lid;
  /**
   * begin and num are never changed here, so every request asks for entries from 1 with num 100,
   * and the begin == 1 test in onPostExecute always holds.
   */
  private int begin = 1;
  private int num = 100;
  /**
   * readCache starts true and no code in this class changes it.
   */
  private boolean readCache = true;
  private String url = null;
  private String cacheKey = null;
  
  public GetSongListTask(Handler paramHandler, long paramLong1, long paramLong2)
  {
    this.handler = paramHandler;
    this.uid = paramLong1;
    this.lid = paramLong2;
  }
  
  @Override
  protected final Object doInBackground(Object[] objects)
  {
    this.url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.languagesSongsPath, "?uid=" + this.uid + "&lid=" + this.lid + "&begin=" + this.begin + "&num=" + this.num);
    
    this.cacheKey = NetUtils.getCacheKey(this.url);
    
    CacheManager cacheManager = CacheManager.getInstance();
    String str1;
    // Fresh means saved within the last 86400 seconds. A fresh entry that reads back is published,
    // and the marker string is returned so no request is made. A stale entry is published and then
    // refreshed from the network. A fresh entry that reads back as null publishes nothing and
    // still falls through to the request.
    if ((this.readCache) && (cacheManager.isFresh(this.cacheKey, 86400L)))
    {
      str1 = cacheManager.readCache(this.cacheKey);
      if (str1 != null)
      {
        publishProgress(new String[] { str1 });
        return "IS_READ_CACHE";
      }
    }
    else if ((this.readCache) && (cacheManager.hasCache(this.cacheKey)))
    {
      str1 = cacheManager.readCache(this.cacheKey);
      if (str1 != null) {
        publishProgress(new String[] { str1 });
      }
    }
    HttpRequest request = HttpRequest.create(this.url);
    request.setTimeout(20000);
    return request.execute();
  }
  
  @Override
  @SuppressWarnings("unchecked")
protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    
    super.onPostExecute(str);
    int result = 0;
    // A cache-only run already delivered its list through onProgressUpdate, so nothing more is
    // sent for it or for a cancelled task.
    if ((isCancelled()) || ("IS_READ_CACHE".equals(str))) {
      return;
    }
    if (str == null)
    {
      // A null reply from execute is reported as 20179 with no list attached.
      this.handler.sendEmptyMessage(20179);
    }
    else
    {
      JSONObject json = NetUtils.parseJson(str);
      ArrayList arrayList1 = new ArrayList();
      ArrayList arrayList2 = new ArrayList();
      ArrayList arrayList3 = new ArrayList();
      try
      {
    	  // A reply that fails to parse gives a null json, which is treated as the failed code and
    	  // becomes result 10000.
    	  String errorCode = json == null ? "00000:failed" : json.getString("errorcode");
        if ("00000:ok".equals(errorCode))
        {
          JSONArray array = json.optJSONArray("result");
          if (array != null)
          {
            int length = array.length();
            for (int i = 0; i < length; i++)
            {
            	Song song = new Song(array.optJSONObject(i));
             // Songs whose type is neither 0 nor 1 are left out of both lists.
             if (song.type == 0) {
                arrayList1.add(song);
              } else if (song.type == 1) {
                arrayList2.add(song);
              }
            }
            arrayList3.add(arrayList1);
            arrayList3.add(arrayList2);
            // Only a non-empty reply is saved, so an empty result keeps the previous cache entry.
            if ((length > 0) && (this.begin == 1)) {
              CacheManager.getInstance().saveCache(this.cacheKey, array.toString());
            }
          }
        }
        else if ("00000:failed".equals(errorCode))
        {
          result = 10000;
        }
        else
        {
          // Any other code is read back as an int, and a non-numeric errorcode falls back to
          // 10000.
          result = json.optInt("errorcode", 10000);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      catch (OutOfMemoryError e)
      {
        e.printStackTrace();
      }
      Message message = this.handler.obtainMessage();
      // On success what is 20089, otherwise it is the error code itself. arg2 carries the same
      // error, which is 0 on success. On failure obj is an empty list with no sublists.
      message.what = (result == 0 ? 20089 : result);
      message.arg1 = 1;
      message.arg2 = result;
      message.obj = arrayList3;
      this.handler.sendMessage(message);
    }
  }
  
  @Override
  @SuppressWarnings("unchecked")
protected final void onProgressUpdate(Object[] values)
  {
	  String[] progString = (String[])values;
    super.onProgressUpdate(progString);
    try
    {
      ArrayList arrayList1 = new ArrayList();
      ArrayList arrayList2 = new ArrayList();
      // The cached string is the result array that onPostExecute saved, so it parses directly as a
      // JSONArray.
      JSONArray array = new JSONArray(progString[0]);
      int length = array.length();
      for (int i = 0; i < length; i++)
      {
    	  Song song = new Song(array.optJSONObject(i));
        if (song.type == 0) {
          arrayList1.add(song);
        } else if (song.type == 1) {
          arrayList2.add(song);
        }
      }
      // An empty cached array sends nothing, and the handler waits for onPostExecute.
      if (length > 0)
      {
        ArrayList arrayList3 = new ArrayList();
        arrayList3.add(arrayList1);
        arrayList3.add(arrayList2);
        
        Message message = this.handler.obtainMessage();
        message.what = 20089;
        message.arg1 = 0;
        message.obj = arrayList3;
        this.handler.sendMessage(message);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
