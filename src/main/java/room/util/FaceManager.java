/*
 * Holds the built-in emoji set as a process-wide singleton. The constructor turns each name in
 * EmojiMap.emojis into a ContentInfo, adds it to defaultFaces in array order, and stores it in
 * faceMap under its text code.
 */
package room.util;

import java.util.ArrayList;
import java.util.HashMap;

import room.model.ContentInfo;

import voice.entity.EmojiMap;
import voice.global.LogUtils;

public final class FaceManager {
   /**
    * Keyed by the text code kept in each entry's description.
    */
   public HashMap<String, ContentInfo> faceMap = new HashMap();
   public ArrayList<ContentInfo> defaultFaces = new ArrayList();
   public ArrayList<ContentInfo> faceList = new ArrayList();
   /**
    * Created when the class is initialised, so the emoji tables are built on first use of
    * FaceManager.
    */
   public static final FaceManager INSTANCE = new FaceManager();

   private FaceManager() {
      if(this.faceMap.isEmpty() || this.defaultFaces.isEmpty()) {
         this.initDefaultFaces();
      }

   }

   public static FaceManager getInstance() {
      return INSTANCE;
   }

   private void initDefaultFaces() {
      StringBuilder startLog = (new StringBuilder("initDefaultFace faces--")).append(EmojiMap.emojis.length);
      LogUtils.logDebug("FaceManager", startLog.toString());
      int index = 0;

      while(true) {
         int count = EmojiMap.emojis.length;
         if(index >= count) {
            StringBuilder endLog = (new StringBuilder("initDefaultFace defaultFaces--")).append(this.defaultFaces.size());
            LogUtils.logDebug("FaceManager", endLog.toString());
            return;
         }

         String faceName = EmojiMap.emojis[index];
         ContentInfo face = new ContentInfo();
         face.type = (Integer)EmojiMap.getEmojiMap().get(faceName);
         face.url = faceName;
         face.name = "MR";
         // Example: a name n gives the code "/&%MRn/", which is both the description and the
         // faceMap key; a repeated name would replace the earlier map entry but still be added to
         // the list.
         String prefixed = String.valueOf("/&%MR") + faceName;
         String code = String.valueOf(prefixed) + "/";
         face.description = code;
         this.faceMap.put(face.description, face);
         this.defaultFaces.add(face);
         ++index;
      }
   }
}
