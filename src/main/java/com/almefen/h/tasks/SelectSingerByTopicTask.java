/*
 * Loads the singers for one topic and hands them to a Handler as a list of Singer objects, with
 * cached or bundled data shown first and network data after it. requestData runs on the background
 * thread. It can publish the cache entry, or a bundled asset when no entry exists and alphabetical
 * mode is on, through publishProgress, and it returns either a marker string or the network reply.
 * onProgressUpdate sends what was published with arg1 0. onPostExecute parses the reply, sorts it
 * by name in alphabetical mode, saves it to the cache and sends it with arg1 1. The two
 * constructors choose between one large alphabetical list and paged lists of 100.
 */
package com.almefen.h.tasks;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.player.CommonDef;
import com.almefen.base64.CryptoUtils;
import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.Singer;
import voice.global.AppStatus;
import voice.global.LogUtils;

public final class SelectSingerByTopicTask
  extends AsyncTask
{
  private Context context;
  private Handler handler;
  private String weiboId;
  private String topicId;
  private int begin;
  private  int num;
  private boolean readCache;
  private  boolean alphaSort;
  private long cacheTime;
  private String requestUrl;
  private String cacheKey;

  
  /**
   * Used for the alphabetical mode: begin 1, num 10000, alphaSort true, and the given cache
   * lifetime. This is the only constructor that stores the Context, which loadAssetData needs.
   */
  public SelectSingerByTopicTask(Context paramContext, Handler paramHandler, String paramString1, String paramString2, long paramLong)
  {
    this.begin = 1;
    this.num = 100;
    this.readCache = true;
    this.alphaSort = false;
    this.cacheTime = 0L;
    this.requestUrl = null;
    this.cacheKey = null;
    
    this.handler = paramHandler;
    this.weiboId = paramString1;
    this.topicId = paramString2;
    
    this.num = 10000;
    this.alphaSort = true;
    this.cacheTime = paramLong;
    
    this.context = paramContext;
  }
  
  /**
   * Used for paging: begin comes from the caller, num is 100 and alphaSort stays false, so no
   * asset is ever loaded and context can stay null.
   */
  public SelectSingerByTopicTask(Handler paramHandler, String paramString1, String paramString2, int paramInt, long paramLong)
  {
    this.begin = 1;
    this.num = 100;
    this.readCache = true;
    this.alphaSort = false;
    this.cacheTime = 0L;
    this.requestUrl = null;
    this.cacheKey = null;
    
    this.handler = paramHandler;
    this.weiboId = paramString1;
    this.topicId = paramString2;
    this.begin = paramInt;
    
    this.num = 100;
    this.readCache = true;
    this.cacheTime = paramLong;
  }
  
  private String requestData()
  {
    // begin and num are part of the URL, so each page and mode gets its own cache key.
    this.requestUrl = (NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.singerSelectByTopicPath, "?weiboid=" + this.weiboId + "&topicid=" + this.topicId + "&begin=" + this.begin + "&num=" + this.num));
    this.cacheKey = NetUtils.getCacheKey(this.requestUrl);
    
    CacheManager cacheManager = CacheManager.getInstance();
    String str1;
    LogUtils.logDebug("SelectSingerByTopicTask", "isreadcache..." + this.readCache);
    // Unlike the song tasks, any existing entry is published first, and only then is it checked
    // for freshness. A stale entry is therefore shown and then refreshed, and a fresh one ends the
    // task with the marker. Freshness uses the caller's cacheTime; with 0 an entry is fresh only
    // if isFresh accepts an age of zero.
    if (this.readCache)
    {
      if (cacheManager.hasCache(this.cacheKey))
      {
        LogUtils.logDebug("SelectSingerByTopicTask", "dataCache hasCacheForKey true");
        
        String str2 = cacheManager.readCache(this.cacheKey);
        if (str2 != null) {
          publishProgress(new String[] { str2 });
        }
        if (cacheManager.isFresh(this.cacheKey, this.cacheTime)) {
          return "IS_READ_CACHE";
        }
      }
      else if (this.alphaSort)
      {
        LogUtils.logDebug("SelectSingerByTopicTask", "dataCache hasCacheForKey false, isAlphaSort---true ");
        
        str1 = loadAssetData(this.context, "singertype", this.topicId);
        if (str1 != null) {
          publishProgress(new String[] { str1 });
        }
      }
    }
    LogUtils.logDebug("SelectSingerByTopicTask", "http request...");
    String str3 = null;
    try
    {
      HttpRequest request = HttpRequest.create(this.requestUrl);
      request.setTimeout(20000);
      str3 = request.execute();
    }
    catch (OutOfMemoryError e)
    {
      // ignored; a null result is handled as a failed request
    }
    // A null return covers both a failed request and an out-of-memory error, and onPostExecute
    // reports either one as 20179.
    return str3;
  }
  
  /**
   * Returns the text of asset directory/fileName, or null if the directory does not list that name
   * or reading it fails. The directory listing is checked first, so a missing asset returns null
   * without attempting open. The bytes are decoded as UTF-8 and, when CommonDef supplies a secret,
   * passed through CryptoUtils.decrypt before being returned.
   */
  private static String loadAssetData(Context paramContext, String paramString1, String paramString2)
  {
    String str1 = null;
    AssetManager localAssetManager = paramContext.getAssets();
    
    LogUtils.logInfo("SelectSingerByTopicTask", "getLocalDataFromAsset---directory: " + paramString1 + ", fileName: " + paramString2);
    try
    {
      String[] arrayOfString = localAssetManager.list(paramString1);
      for (int i = 0; (arrayOfString != null) && (i < arrayOfString.length); i++)
      {
        LogUtils.logInfo("SelectSingerByTopicTask", "names[i]---" + arrayOfString[i]);
        // Only the entry whose name equals fileName is read, and the others are skipped.
        if (!arrayOfString[i].equals(paramString2)) {
          continue;
        }
        InputStream localObject = null;
        ByteArrayOutputStream localByteArrayOutputStream = null;
        try
        {
          localObject = localAssetManager.open(paramString1 + "/" + paramString2);
          
          localByteArrayOutputStream = new ByteArrayOutputStream();
          
          byte[] arrayOfByte = new byte['က'];
          int j;
          while ((j = ((InputStream)localObject).read(arrayOfByte)) != -1) {
            localByteArrayOutputStream.write(arrayOfByte, 0, j);
          }
        }
        catch (Exception localException1)
        {
          if (AppStatus.isDebug) {
            localException1.printStackTrace();
          }
          // A read failure drops the partial buffer, so nothing is decoded and the method returns
          // null unless another entry matches.
          localByteArrayOutputStream = null;
        }
        finally
        {
          if (localObject != null) {
            try
            {
              ((InputStream)localObject).close();
            }
            catch (IOException localIOException1)
            {
              if (AppStatus.isDebug) {
                localIOException1.printStackTrace();
              }
            }
          }
        }
        // The input stream is already closed in the finally above, so from here on only the
        // in-memory copy is used.
        if (localByteArrayOutputStream != null)
        {
          LogUtils.logInfo("SelectSingerByTopicTask", "baos---" + localByteArrayOutputStream.toString());
          try
          {
            String str2 = new String(localByteArrayOutputStream.toByteArray(), "UTF-8");
            
            String secret = new CommonDef().GetSecret();
            if (secret != null) {
              str2 = CryptoUtils.decrypt(str2, secret);
            }
            str1 = str2;
          }
          catch (UnsupportedEncodingException e)
          {
            if (AppStatus.isDebug) {
              e.printStackTrace();
            }
          }
          finally
          {
            try
            {
              localByteArrayOutputStream.close();
            }
            catch (IOException localIOException2)
            {
              if (AppStatus.isDebug) {
                localIOException2.printStackTrace();
              }
            }
          }
        }
      }
    }
    catch (IOException response)
    {
      if (AppStatus.isDebug) {
        response.printStackTrace();
      }
    }
    return str1;
  }
  
  // Quicksort by name, ignoring case: recurses into the left part and loops over the right part.
  private void sortByName(List<Singer> array_list, int low, int high) {
      while (low < high)
      {
          int i = low;
          int j = high;
          Singer temp = array_list.get(low);
          while (i < j)
          {
              // The strict comparisons stop both scans on a name equal to the pivot, so equal
              // names are also moved across and each pass still shrinks the i..j gap.
              while (i < j && array_list.get(j).name.compareToIgnoreCase(temp.name) > 0)
            	  j--;
              if (i < j)
              {
                  array_list.set(i, array_list.get(j));
                  i++;
              }
              while (i < j && array_list.get(i).name.compareToIgnoreCase(temp.name) < 0)
             	  i++;

              if (i < j)
              {
                  array_list.set(j, array_list.get(i));
                  j--;
              }
          }

          // The pivot goes into the slot where i and j met. Everything left of it compares no
          // greater than it and everything right of it no less.
          array_list.set(i, temp);
          sortByName(array_list, low, i - 1);
          low = i + 1;
      }
  }
  
  @Override
  protected final Object doInBackground(Object[] arrayOfObject)
  {
    return requestData();
  }
  
  @Override
  @SuppressWarnings("unchecked")
protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    
    super.onPostExecute(str);
    int code;
    // The null check comes before the cancel check, so a null reply is reported as 20179 even if
    // the task was cancelled.
    if (str == null) {
      this.handler.sendEmptyMessage(20179);
    } else if ((isCancelled()) || ("IS_READ_CACHE".equals(str))) {
      LogUtils.logDebug("SelectSingerByTopicTask", "onPostExecute...isCancelled():" + isCancelled() + ", result:" + str);
    } else {
      JSONObject json = NetUtils.parseJson(str);
      
      ArrayList<Singer> arrayList = new ArrayList<Singer>();
      try
      {
        String errorCode = json == null ? "00000:failed" : json.getString("errorcode");
        if ("00000:ok".equals(errorCode))
        {
          JSONArray array = json.optJSONArray("result");
          
          LogUtils.logDebug("SelectSingerByTopicTask", "00000:ok");
          
          // If "result" is absent the list is treated as empty.
          int length = array == null ? 0 : array.length();
          for (int i = 0; i < length; i++) {
            arrayList.add(new Singer(array.optJSONObject(i)));
          }
          if (length <= 0) {
            code = 0;
          }
          else
          {
            if (this.alphaSort)
            {
              // Saving the sorted array means later cache reads, which onProgressUpdate does not
              // sort, already arrive in name order.
              sortByName(arrayList, 0, arrayList.size() - 1);
              
              JSONArray sortJsonArray = new JSONArray();
              for (Singer singer : arrayList) {
                sortJsonArray.put(singer.toJson());
              }
              CacheManager.getInstance().saveCache(this.cacheKey, sortJsonArray.toString());
            }
            else
            {
              CacheManager.getInstance().saveCache(this.cacheKey, array.toString());
            }
            code = 0;
          }
        }
        else if ("00000:failed".equals(errorCode))
        {
          code = 10000;
        }
        else
        {
          // For any other code the errorcode field itself is read as an int and used as the
          // message what. If it is not numeric, it is reported as 10000.
          code = json.optInt("errorcode", 10000);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        // A parse error after json was read still sends 20087, with whatever singers were
        // collected before the error.
        code = 0;
      }
      catch (OutOfMemoryError e)
      {
        e.printStackTrace();
        code = 0;
      }
      Message localMessage = this.handler.obtainMessage();
      localMessage.what = (code == 0 ? 20087 : code);
      localMessage.arg1 = 1;
      // Unlike the song tasks, arg2 is not set here; any error code is carried only in what.
      localMessage.obj = arrayList;
      this.handler.sendMessage(localMessage);
    }
  }
  
  @Override
  @SuppressWarnings("unchecked")
protected final void onProgressUpdate(Object[] values)
  {
    String[] vals = (String[])values;
    super.onProgressUpdate(vals);
    try
    {
      LogUtils.logDebug("SelectSingerByTopicTask", "onProgressUpdate ... " + vals);
      
      ArrayList arrayList = new ArrayList();
      
      // The cache entry and the asset both hold a bare JSON array of singers, so either one parses
      // here without unwrapping.
      JSONArray array = new JSONArray(vals[0]);
      
      int length = array.length();
      for (int i = 0; i < length; i++) {
        arrayList.add(new Singer(array.optJSONObject(i)));
      }
      // An empty array sends nothing, so the handler gets only the message from onPostExecute.
      if (length > 0)
      {
        Message localMessage = this.handler.obtainMessage();
        localMessage.what = 20087;
        localMessage.arg1 = 0;
        localMessage.obj = arrayList;
        this.handler.sendMessage(localMessage);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
