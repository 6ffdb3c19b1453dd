/*
 * Loads a short list of songs for one user, four entries per request, and passes them to a Handler
 * split by song type. The cache is checked first: a fresh entry is shown and the request is
 * skipped, while a stale entry is shown and then refreshed. Cached data arrives through
 * onProgressUpdate with arg1 0, and network data arrives through onPostExecute with arg1 1. In
 * both cases obj is a list holding the type 0 songs and then the type 1 songs. onPostExecute
 * reuses the cacheKey that doInBackground stored, and writes any non-empty result array back under
 * that key.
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

public final class GetUserSongsTask
  extends AsyncTask
{
  private Handler handler;
  private long uid;
  private int num;
  private boolean readCache = false;
  private String url = null;
  private String cacheKey = null;
  
  public GetUserSongsTask(Handler paramHandler, long paramLong)
  {
    this.handler = paramHandler;
    this.uid = paramLong;
    
    // The field initializers give num 0 and readCache false, and the constructor overrides both,
    // so each task asks for 4 songs and consults the cache.
    this.num = 4;
    this.readCache = true;
  }
  
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    this.url = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.hotSongsV17Path, "?uid=" + this.uid + "&num=" + this.num);
    
    this.cacheKey = NetUtils.getCacheKey(this.url);
    
    CacheManager cacheManager = CacheManager.getInstance();
    String str1;
    // A fresh entry must be no older than 86400 seconds. If that entry reads back as null, the
    // else branch is skipped because freshness already matched, and the request runs without
    // publishing anything.
    if ((this.readCache) && (cacheManager.isFresh(this.cacheKey, 86400L)))
    {
    	str1 = cacheManager.readCache(this.cacheKey);
      
      if (str1 != null)
      {
        publishProgress(new String[] { str1 });
        // The marker tells onPostExecute that the cache alone answered, so it must not send a
        // second message.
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
    
    // The request gives up after 20000 ms, and its result, which may be null, goes to
    // onPostExecute.
    return request.execute();
  }
  
  @Override
  protected final void onPostExecute(Object paramObject)
  {
	  String str = (String)paramObject;
    
    super.onPostExecute(str);
    
    int result = 0;
    
    // The cancel and marker checks run before the null check, so a cancelled task with a null
    // reply sends nothing.
    if ((isCancelled()) || ("IS_READ_CACHE".equals(str))) {
      return;
    }
    if (str == null)
    {
      this.handler.sendEmptyMessage(20179);
    }
    else
    {
      JSONObject json = NetUtils.parseJson(str);
      @SuppressWarnings("rawtypes")
	ArrayList arrayList1 = new ArrayList();
      @SuppressWarnings("rawtypes")
	ArrayList arrayList2 = new ArrayList();
      @SuppressWarnings("rawtypes")
	ArrayList arrayList3 = new ArrayList();
      try
      {
    	  // A null json means the reply did not parse, and it is mapped onto the failed branch,
    	  // which yields 10000.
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
              if (song.type == 0) {
                arrayList1.add(song);
              } else if (song.type == 1) {
                arrayList2.add(song);
              }
            }
            arrayList3.add(arrayList1);
            arrayList3.add(arrayList2);
            // Unlike the paged language list, this saves any non-empty reply, since there is no
            // begin offset to check.
            if (length > 0) {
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
          // For an unknown code the errorcode string is reread as an int; a value such as
          // "00012:busy" is not numeric and gives 10000.
          result = json.optInt("errorcode", 10000);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      catch (OutOfMemoryError localOutOfMemoryError)
      {
        localOutOfMemoryError.printStackTrace();
      }
      Message localMessage = this.handler.obtainMessage();
      // what is 20255 on success and the error code otherwise. arg1 1 marks network data, and arg2
      // repeats the error, which is 0 on success.
      localMessage.what = (result == 0 ? 20255 : result);
      localMessage.arg1 = 1;
      localMessage.arg2 = result;
      localMessage.obj = arrayList3;
      this.handler.sendMessage(localMessage);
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
      @SuppressWarnings("rawtypes")
	ArrayList arrayList1 = new ArrayList();
      @SuppressWarnings("rawtypes")
	ArrayList arrayList2 = new ArrayList();
      // The cached text is a bare JSON array, not the wrapped reply, because onPostExecute saves
      // only array.toString().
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
      // An empty cached array sends nothing, so the handler gets only the network message.
      if (length > 0)
      {
        @SuppressWarnings("rawtypes")
		ArrayList arrayList3 = new ArrayList();
        arrayList3.add(arrayList1);
        arrayList3.add(arrayList2);
        
        Message message = this.handler.obtainMessage();
        message.what = 20255;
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
