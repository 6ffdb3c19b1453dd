/*
 * Holds one red package record from the server: its id, price, red price, create and receive
 * times, sender weibo id, room, group and received state. The only constructor takes a JSON object
 * whose keys start with a capital letter. A null object leaves every field at its Java default,
 * absent keys give 0 or an empty string, and strings are stored as given.
 */
package room.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class RedPackage implements Serializable{
	  public int id;
      public int price;
      public String createTime;
      public String receiveTime;
      public long sendWeiboId;
      public int roomId;
      public String group;
	  public int isReceived;
	  public int priceRed;

	  
	  public RedPackage(JSONObject o){
		  if(o != null){
			  this.id = o.optInt("Rpid");
			  this.price = o.optInt("Rpprice");
			  this.createTime = o.optString("Rpcreatetime");
			  this.receiveTime = o.optString("Rpreceivetime");
			  this.sendWeiboId = o.optLong("Weiboid");
			  this.roomId = o.optInt("Roomid");
			  this.group = o.optString("Rpgroup");
			  this.isReceived = o.optInt("Rpisreceive");
			  this.priceRed = o.optInt("RppriceRed");
		  }
	  }

	@Override
	public String toString() {
		return "RedPackage [id=" + id + ", createtime=" + createTime
				+ ", receivetime=" + receiveTime + ", sendWeiboId=" + sendWeiboId
				+ ", price=" + price + ", roomid=" + roomId
				+ ", group=" + group + ", isReceive=" + isReceived
				+ ", priceRed=" + priceRed + "]";
	}
}
