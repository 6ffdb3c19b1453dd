package room.util;

import java.io.UnsupportedEncodingException;

import com.almefen.network.ApiUrls;
import com.almefen.network.feed.FeedSender;
import room.model.AVModuleInitInfo;
import room.model.HistoryInfo;
import voice.global.AppStatus;
import voice.global.LogUtils;

public class WorkSock {

    private String TAG = "WorkSock";


    static
    {
        // Loaded once when the class initializes. Every native method below links against this
        // library, so if it cannot be found, class initialization fails before any instance
        // exists.
        System.loadLibrary("RoomSock");
    }

    public WorkSock(SocketHelper helper){
        // The helper may be null. Every callback below checks it before forwarding, so a WorkSock
        // without a helper still receives and logs native events but drops them.
        this.helper=helper;
    }

    private SocketHelper helper;

    /**
     * 创建SOCK
     * @param szIP IP
     * @param nPort 端口号
     * @param bType 类型
     */
    public native int CreateSock(String szIP, int nPort, int bType);

    /**
     * 心跳
     */
    public native int Heard();

    /**
     * 聊天
     * @param lFromuseridx 用户ID
     * @param lToUseridx 目标人UseridX
     * @param bType 聊天的类型
     * @param szContent 内容
     */
    public native int Talk(long lFromuseridx, long lToUseridx, byte bType, byte[] szContent);

    /**
     * 加入黑名单然后踢出房间
     * @param lFromUseridx 用户ID
     * @param lToUseridx 目标人UseridX
     */
    public native int JoinBlacklist(long lFromUseridx, long lToUseridx);

    /**
     * 客户端加入黑明单
     * @param lFromUseridx 用户ID
     * @param userIMEI 目标人UseridX
     * @param nType 类型
     */
    public native int AddBlacklist(long lFromUseridx, long userIMEI, int nType);

    /**
     * 踢出房间
     * @param lFromUseridx 用户ID
     * @param lToUseridx 目标人UseridX
     */
    public native int KickRoom(long lFromUseridx, long lToUseridx);

    /**
     * 禁言
     * @param lFromUseridx 用户ID
     * @param lToUseridx 目标人UseridX
     */
    public native int BlockChat(long lFromUseridx, long lToUseridx);

    /**
     * 加副室主
     * @param lFromUseridx 用户ID
     * @param lToUseridx 目标人UseridX
     * @param bType
     */
    public native int Add2Master(long lFromUseridx, long lToUseridx, byte bType);

    /**
     * 加管理
     * @param lFromUseridx 用户ID
     * @param lToUseridx 目标人UseridX
     * @param bType
     */
    public native int Add2Admin(long lFromUseridx, long lToUseridx, byte bType);

    /**
     * 用户登陆房间
     * @param nRoomID 要登陆房间的id
     * @param lUseridx 用户ID
     * @param sCode 用户名
     * @param sPassword 用户密码
     * @param sUm 友盟版本信息
     * @param bFlag
     * @param bChannelID 渠道ID
     */
    public native int UserLoginRoom(int nRoomID, long lUseridx, String sCode, String sPassword, String sUm, byte bFlag, byte bChannelID, byte bReserve);

    /**
     *游客登陆房间
     * @param nRoomID 要登陆房间的id
     * @param sIMEI IMEI
     * @param sOSType OSType
     * @param bChannelID 渠道ID
     */
    public native int GuestLoginRoom(int nRoomID, String sIMEI, String sOSType, byte bChannelID);

    /**
     * 改变用户登陆
     * @param lUseridx 用户ID
     * @param sCode 用户名
     * @param sPassword 用户密码
     * @param bChannelID 渠道ID
     */
    public native int changeUserLogin(long lUseridx, String sCode, String sPassword, byte bChannelID);

    /**
     * 广播消息
     * @param bType 广播消息的类型
     * @param szContent 广播消息的内容
     * @param bFlag 广播消息，游客标记
     */
    public native int broadcast(byte bType, byte bFlag, byte[] szContent);

    /**
     * 改变包厢进入权限
     * @param nType 包厢类型
     * @param szRoomPass 包厢密码
     */
    public native int ChangeBoxPermission(int nType, byte[] szRoomPass);

    /**
     * 改变包厢设置
     * @param nAllowMicUp   允许上麦
     * @param nAllowPaiMai  允许排麦
     */
    public native int ChangeBoxManage(int nAllowMicUp, int nAllowPaiMai);

    /**
     * 麦上会员检测
     * @param bCheckMicUp
     * @param bCheckMicSequene
     */
    public native int CheckVoice(int bCheckMicUp, int bCheckMicSequene);

    /**
     * 改变房间信息
     * @param sName
     * @param sContent
     */
    public native int ChangeRoomInfo(byte[] sName,byte[] sContent);

    /**
     * 获取历史记录
     * @param nID
     * @param bType 类型
     * @param nType
     */
    public native int GetHistory(int nID, byte bType, int nType);

    /**
     *删除历史记录
     * @param nID
     */
    public native int DelClassicHistory(int nID);

    /**
     *改变历史记录
     * @param nID
     * @param bType
     */
    public native int ChangeClassicHistory(int nID, byte bType);

    /**
     *下麦
     * @param lFromUseridx
     * @param lToUseridx
     */
    public native int DownMic(long lFromUseridx, long lToUseridx);

    /**
     *主持麦
     * @param lFromUseridx
     * @param lToUseridx
     */
    public native int presidePhone(long lFromUseridx, long lToUseridx);

    /**
     *更新权限
     * @param nType
     */
    public native int UpdateAuthority(int nType);

    /**
     *审核结果
     * @param nIndex 返回审核的麦序
     * @param bResult 审核结果
     */
    public native int ConfirmPhone(short nIndex,int bResult);

    /**
     *云点歌，选歌
     * @param lFromUseridx 当前要选的歌曲的麦序的useridx
     */
    public native int selectUserInfo(long lFromUseridx);

    /**
     *发红包
     * @param lFromUseridx 用户ID
     * @param nIndex 类型
     * @param nCash 数量
     */
    public native int CreateRedEnvelope(long lFromUseridx, int nIndex, int nCash);

    /**
     *送礼物
     * @param lFromUseridx 当前要送的是那个人
     * @param lToUseridx 送给那个人
     * @param nIndex 礼物类型
     * @param nUseCash 消耗的荣耀币数量
     */
    public native int SendGift(long lFromUseridx, long lToUseridx, int nIndex, short nUseCash);

    /**
     *关闭 SOCK
     *@param nType 关闭类型
     */
    public native int CloseSock(int nType);

    public native int IsCNC();

    /**
     *排麦
     */
    public native int PaiMai(long lFromUseridx,long lToUseridx,int nIndex,int nTime,String szMusicName,byte bType,String TMusicURL);

    /**
     *同意上麦信息
     * @param bType 上麦信息包厢排麦类型
     */
    public native int agreeUpMicInfo(byte bType);

    /**
     *下主持麦
     * @param lFromUseridx 用户ID
     * @param lToUseridx 对方用户ID
     */
    public native int DownpresidePhone(long lFromUseridx, long lToUseridx);

    /**
     *关注
     * @param lUseridx 用户ID
     */
    public native int AttentionUser(long lUseridx);

    /**
     * 加入收藏
     * @param nID
     */
    public native int Collect(int nID);

    public native int sendProp(long lFromUseridx,long lToUseridx,int nType,int nPropID,int nNum);

    /**
     *下载音乐
     */
    public native int DownLoadMulsic();

    public native int sendLuckyGift(long lFromUserIdx,long lToUseridx,int nIndex,int nNum);

    public native int sendSeal(long lFromUseridx,long lToUseridx,int nIndex);

    public native int notifyRecvRedEnvelope(long lUseridx,int nType,int nPrice,int nNum);

    public native int sendPackLossRatio(long lUseridx,int nType,int nRatio);
    /**
     =====================下面是call接口=========================
     */

    public String getStringFromByte(byte[] resource){
        // The index stops at the first zero byte, treating the array as a zero-terminated native
        // string. For example, bytes {0x41, 0x42, 0x00, 0x43} decode to "AB", and the trailing
        // 0x43 is ignored.
        int j=0;
        // With no zero byte, the whole array is decoded. An empty array, or one whose first byte
        // is zero, gives an empty string. A null array throws here, because it is dereferenced
        // without a check.
        for (j=0;j<resource.length;j++){
            if (resource[j]==0){
                break;
            }
        }
        String result=null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch should not run in
            // practice. If it did, the method would return null.
            result = new String(resource,0,j,"utf-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.logException(e);
        }
        return result;
    }

    /**
     * 连接成功消息
     * @param status 连接状态
     */
    public void CallOnConnect(int status){
        // These Call* methods are invoked from the native side by name and signature. Renaming one
        // or changing its parameter types breaks that lookup even though Java code still compiles.
        LogUtils.logInfo(TAG, "连接成功消息--" + status + ", this: "+this);
        if(helper!=null){
            helper.onConnect(status);
        }
    }

    /**
     * 用户离开
     * @param nUseridx
     */
    public void CallUserLeave(long nUseridx){
        LogUtils.logInfo(TAG, "用户离开 CallUserLeave luseridx--" + nUseridx);
        if(helper!=null){
            helper.userLeave(true,false,nUseridx);
        }
    }

    /**
     *房间服务器信息返回
     * @param nRoomID 房间ID
     * @param sLineIP1 线路IP
     * @param nLinePort1 线路端口
     * @param sLineIP2 保留字段1
     * @param nLinePort2 保留字段2
     */
    public void CallRoomResponce(int nRoomID, String sLineIP1,
                                 int nLinePort1, byte[] sLineIP2, byte[] nLinePort2,long lUseridx
            ,int nReserve,int nCustService,int nCustServDuration) {// 登陆房间后服务器信息返回
        LogUtils.logInfo(TAG, "登陆房间信息返回--" + nRoomID+", this: "+this + ", helper:" + helper);
        // The two reserved fields arrive as raw byte arrays and are decoded up to their first zero
        // byte. lUseridx and nReserve are logged nowhere and are not forwarded.
        String szReserve1 = getStringFromByte(sLineIP2);
        String szReserve2 = getStringFromByte(nLinePort2);
        if(helper!=null){
            helper.roomResponse(nRoomID, sLineIP1,nLinePort1,
                    szReserve1,szReserve2,nCustService,nCustServDuration);
        }
    }

    /**
     * 房间已经切换到另外的服务器
     * @param nRoomID 房间ID
     */
    public void CallChangeServer(int nRoomID, int nType, String sDXIP, String sWTIP, int nPort){
        LogUtils.logInfo(TAG, "房间已经切换到另外的服务器 CallChangeServer--nRoomID: " + nRoomID);
        if(helper!=null){
            // AppStatus.lineType selects the address. Any nonzero value uses sWTIP and zero uses
            // sDXIP. The same rule appears in CallRoomTransIP.
            helper.changeServer(nRoomID,nType,AppStatus.lineType != 0 ? sWTIP : sDXIP,nPort);
        }
    }


    /**
     *房间中转IP
     * @param sDXIP 电信IP
     * @param sWTIP 网通IP
     * @param nPort 端口
     */
    public void CallRoomTransIP( String sDXIP,  String sWTIP,int nPort) {
        // This callback only logs. Nothing is forwarded to the helper.
        LogUtils.logInfo(TAG, "获得房间中转IP CallRoomTransIP -- sDXIP: " + sDXIP+", sWTIP: "+sWTIP+", nPort:"+nPort);
        if(helper!=null){
            LogUtils.logVerbose("SocketHelper", "获得房间中转IP CallRoomTransIP -- iP: "
                    + (AppStatus.lineType != 0 ? sWTIP : sDXIP) + ", nPort:" + nPort);
        }
    }


    /**
     * 房间系统消息
     */
    public void CallRoomSysInfo(int btype,String sContent){
        // This callback only logs, even when a helper is present.
        LogUtils.logInfo(TAG, "房间系统消息 CallRoomSysInfo btype--" + btype+",sContent: "+sContent);
        if(helper!=null){
            LogUtils.logVerbose("SocketHelper", "房间系统消息 CallRoomSysInfo btype--" + btype+",sContent: "+sContent);
        }
    }

    /**
     * 改变包厢进入权限
     * @param lUseridx  ID
     * @param nType 包厢类型
     * @param szRoomPass 包厢密码
     */
    public void CallChangeBoxPermission(long lUseridx,int nType,byte[] szRoomPass) {
        LogUtils.logInfo(TAG, "更改包厢进入权限 CallChangeBoxPermission--luseridx: " + lUseridx
                + ", nRoomType: " + nType
                + ", szRoomPass: " + szRoomPass);
        // The password is decoded only up to the first zero byte, so any bytes after a terminator
        // are dropped.
        String password = getStringFromByte(szRoomPass);
		if(helper!=null){
			helper.changeUserBoxPermission(lUseridx,nType,password);
		}
    }

    /**
     * 停止上麦，停止排麦
     * @param lUseridx 用户ID
     * @param dAllowMicUp 允许上麦类型
     * @param dAllowPaiMai  允许排麦类型
     */
    public void CallChangeBoxManage(long lUseridx,int dAllowMicUp,int dAllowPaiMai) {
        LogUtils.logInfo(TAG, "停止上麦，停止排麦 CallChangeBoxManage luseridx：" + lUseridx + ",nAllowMicUp: "
                + dAllowMicUp + ",nAllowPaiMai: " + dAllowPaiMai);
		if(helper!=null){
			helper.changeMicUpManage(lUseridx,dAllowMicUp,dAllowPaiMai);
		}
    }

    /**
     * 加入黑名单
     * @param lYongHuID 用户IDX
     */
    public void CallJoinBlacklist(long lFromUseridx,long lYongHuID,long userIMEI) {
        LogUtils.logInfo(TAG, "加入黑名单成功 JoinBlacklist--luseridx: " + lYongHuID
                + ", userIMEI: " + userIMEI);
		if(helper!=null){
			// The blacklist entry is recorded first, and then the same pair goes through the
			// normal kick path. The kick listeners therefore run for blacklisting too, and no
			// separate kick callback is needed.
			helper.joinBlacklist(lFromUseridx,lYongHuID,userIMEI);
            //加入黑名单的时候踢出房间
            helper.kickedOut(lFromUseridx,lYongHuID);
		}
    }

    /**
     * 加入黑名单并且踢出房间
     * @param lFromUseridx 用户ID
     * @param lToUseridx 对方用户ID
     * @param nType 类型
     */
    public void CallBlacklist(long lFromUseridx,long lToUseridx,int nType) {
        LogUtils.logInfo(TAG, "加入黑名单并且踢出房间 CallBlacklist--lFromUseridx: " + lFromUseridx
                + ", lToUseridx: " + lToUseridx + ", nType: " + nType);
        if(helper!=null){
            // Only the two user ids are forwarded. nType is logged but not passed on.
            helper.blacklistUser(lFromUseridx,lToUseridx);
        }
    }

    /**
     * 踢出房间
     * @param lFromUseridx 用户ID
     * @param lToUseridx  对方用户ID
     */
    public void CallKickedOut(long lFromUseridx,long lToUseridx) {
        LogUtils.logInfo(TAG, "踢出房间成功 CallKickedOut--lfromidx: " + lFromUseridx + ", ltoidx: " + lToUseridx);
        if(helper!=null){
			helper.kickedOut(lFromUseridx,lToUseridx);
		}
    }

    public void CallBlockChat(long lFromUseridx,long lToUseridx){
        LogUtils.logInfo(TAG, "禁言成功 CallBlockChat--lfromidx: " + lFromUseridx + ", ltoidx: " + lToUseridx);
        if(helper!=null){
			helper.blockChat(lFromUseridx,lToUseridx);
		}
    }

    /**
     * 错误信息
     * @param sError
     */
    public void CallErrorInfo(short sError){
        LogUtils.logInfo(TAG, "错误信息 CallErrorInfo sError--" + sError);
        if(helper!=null){
			helper.handleError(sError);
		}
    }

    /**
     * 初始化用户信息
     */
    public void CallInitUserInfo(int nNum,byte[] sBuffer,int nLen){
        LogUtils.logInfo(TAG, "初始化用户信息 CallInitUserInfo nNum--" + nNum+",nLen: "+nLen+"this: "+this);
        if(helper!=null){
			helper.initUserInfo(nNum,sBuffer,nLen);
		}
    }

    /**  
     * 收到广播啦
     */
    public void CallBroadCast(long lUseridx,byte[] sNickName,int nLevel,byte cType,byte cVipGrade,byte cSex,byte cGoddess
            ,byte bInvisible, byte bLinkMicNum, byte[] sContent,byte[] sReserve){
        // All three byte fields are decoded before logging so the log shows text. The VIP grade,
        // sex, goddess, invisible and link-mic fields are not forwarded.
        String szNickName=getStringFromByte(sNickName);
        String szContent=getStringFromByte(sContent);
        String szReserve=getStringFromByte(sReserve);
        LogUtils.logInfo(TAG, "收到喇叭 CallBroadCast--nickName: " + szNickName+", cType: "+cType+", content: "+szContent);
        if(helper!=null){
			helper.broadCast(lUseridx,szNickName,nLevel,cType,szContent,szReserve);
		}
    }
    /**
     * 收到礼物
     * @param lFromuseridx
     * @param lToUseridx
     * @param nGiftIndex
     * @param nNum
     */
    public void CallRecvGift(long lFromuseridx,long lToUseridx,
                             int nGiftIndex,short nNum,int nLastNum){
        LogUtils.logInfo(TAG, "接收到礼物 CallRecvGift lFromuseridx--" + lFromuseridx + ",nGiftIndex: "+nGiftIndex);
        if(helper!=null){
			helper.recvGift(lFromuseridx,lToUseridx,nGiftIndex,nNum,nLastNum);
		}
    }

    /**
     * 音乐下载完成
     */
    public void CallMulsicDownLoad(long lUseridx){
        LogUtils.logInfo(TAG, "音乐下载完成 CallMulsicDownLoad lUseridx--" + lUseridx);
        if(helper!=null){
			helper.musicDownloadDone(lUseridx);
		}
    }

    /**
     * 包厢上麦经验
     * @param nType
     * @param nAddExp
     * @param nLeftExp
     * @param nLevel
     * @param nUpgrade
     * @param nMicUpTime
     * @param nLeftMicUpTime
     */
    public void CallRecvRollBackExp(int nType,int nAddExp, int nLeftExp, int nLevel, int nUpgrade,
                                    int nMicUpTime, int nLeftMicUpTime){
        LogUtils.logInfo(TAG, "包厢上麦经验 CallRecvRollBackExp--nType: "+nType+
                ", nAddExp: "+nAddExp+
                ", nLeftExp: "+nLeftExp+
                ", nLevel: "+nLevel+
                ", nUpgrade: "+nUpgrade+
                ", nMicUpTime: " + nMicUpTime+
                ", nLeftMicUpTime: " + nLeftMicUpTime);
        if(helper!=null){
			helper.recvRollBackExp(nType,nAddExp,nLeftExp,nLevel,nUpgrade,nMicUpTime,nLeftMicUpTime);
		}
    }

    /**
     * 接受到主持麦邀请包
     * @param lFromuseridx
     * @param lToUseridx
     */
    public void CallRecvRequestMicToolTip(long lFromuseridx,long lToUseridx){
        LogUtils.logInfo(TAG, "主持麦邀请包 CallRecvRequestMicToolTip--lfromidx: " + lFromuseridx + ",ltoidx: " + lToUseridx);
        if(helper!=null){
			helper.recvRequestMicToolTip(lFromuseridx,lToUseridx);
		}
    }

    /**
     * 包厢剩余上麦次数
     * @param nMickUpTime
     * @param nLastNum
     * @param nBoxExpAdd
     * @param BoxExpLeft
     */
    @Deprecated //包厢上麦次数;整型
    public void CallRecvTMicUpTime(int nMickUpTime, int nLastNum, int nBoxExpAdd, int BoxExpLeft){
        LogUtils.logInfo(TAG, "包厢剩余上麦次数 CallRecvTMicUpTime--nMicUpTime: "+nMickUpTime+",nlastnum: "+nLastNum+",nBoxAddExp: "+nBoxExpAdd+",nBoxLeftExp: "+BoxExpLeft);
        if(helper!=null){
			helper.recvMicUpTime(nMickUpTime,nLastNum,nBoxExpAdd,BoxExpLeft);
		}
    }

    /**
     * 更改进入房间提示信息
     */
    public void CallRecvUserEnterRoomAuthority(int nType){
        LogUtils.logInfo(TAG, "更改进入房间提示信息 CallRecvUserEnterRoomAuthority--nType: "+nType);
        if(helper!=null){
			helper.recvUserEnterRoomAuthority(nType);
		}
    }


    /**
     * 掉线后仍在麦序列表上
     */
    public void CallRecvPaiMaiMickept(){
        LogUtils.logInfo(TAG, "您刚才掉线了，但是还在麦序列表上，再拍一次麦吧 CallRecvPaiMaiMickept");
        if(helper!=null){
			helper.recvPaiMaiMickept();
		}
    }

    /**
     * 拒绝上主持麦
     * @param lUseridx 要拒绝用户
     */
    public void CallRecvNoAgreenRequestMicUp(long lUseridx){
        LogUtils.logInfo(TAG, "对方不接受上主持麦 CallRecvNoAgreenRequestMicUp--lUseridx: " + lUseridx);
        if(helper!=null){
			helper.recvNoAgreeRequestMicUp(lUseridx);
		}
    }

    /**
     * 获得类型IP
     * @param sIp ip地址
     * @param nPort 端口
     * @param btype 类型
     */

    public void CallAudioIP(String sIp, int nPort, byte btype) {
        // This overload only logs. The byte-array overload below is the one that reaches the
        // helper.
        LogUtils.logInfo(TAG, "得到音频IP sIp--" + sIp + ",btype: "
                + btype+"this: "+this);
    }

    /**
     * 得到音频IP
     * @param buffer 音频ip
     * @param nLen 长度
     */
    public void CallAudioIP(byte[] buffer,int nLen){
        // This line reads buffer.length without a null check, so a null buffer throws before the
        // helper is reached.
        LogUtils.logInfo(TAG, "得到音频IP CallAudioIP buffer--" + buffer.length + ",len: "
                + nLen);
		if(helper!=null){
			helper.audioIp(buffer,nLen);
		}
    }

    /**
     * 麦序列表上的某人掉线了
     * @param lUserIDx 用户ID
     */
    public void CallRecvMicDisconnect(long lUserIDx){
        LogUtils.logInfo(TAG, "麦序列表上的某人掉线了 CallRecvMicDisconnect--lUserIDx: "
                + lUserIDx);
		if(helper!=null){
			helper.micDisconnect(lUserIDx);
		}
    }

    /**
     * 演唱麦用户丢包率
     * @param lUseridx 用户ID
     * @param nType 类型
     * @param nRatio 比率
     */
    public void CallPackLossRatio(long lUseridx, int nType, int nRatio){
        LogUtils.logInfo(TAG, "演唱麦用户丢包率 CallPackLossRatio luseridx："+lUseridx+",nType: "+nType+",nRatio: "+nRatio);
        if(helper!=null){
			helper.packLossRatio(lUseridx,nType,nRatio);
		}
    }

    /**
     * 演唱麦用户丢包率定时发送时间
     * @param nInterval 间隔
     */
    public void CallUpdatePackLossRatioTimer(int nInterval){
        LogUtils.logInfo(TAG, "演唱麦用户丢包率定时发送时间 CallUpdatePackLossRatioTimer--interval: " + nInterval);
        if(helper!=null){
            helper.updatePackLossRatioTimer(nInterval);
        }
    }

    /**
     * 排麦成功
     * @param nNum 歌曲id
     * @param szMusicName 歌曲名字
     * @param bType 歌曲类型
     * @param szMusicURL 歌曲地址URL
     */
    public void CallPaiMaiInfo(long lFromUseridx, long lToUseridx, short nNum, int wTime,String
            szMusicName, byte bType, String szMusicURL){
        LogUtils.logInfo(TAG, "排麦成功 CallPaiMaiInfo lToUseridx--" + lToUseridx + ",szMusicName: "+szMusicName);
		if(helper!=null){
			helper.paiMaiInfo(lFromUseridx,lToUseridx,nNum,wTime,szMusicName,bType,szMusicURL);
		}
    }

    /**
     * 加副室主
     * @param lFromuseridx
     * @param lToUseridx
     */
    public void CallAddtoMaster(long lFromuseridx,long lToUseridx,byte btype){
        LogUtils.logInfo(TAG, "加副室主 CallAddtoMaster--lFromUseridx: "+lFromuseridx+",lToUseridx: "
                + lToUseridx + ", btype: "+btype);
		if(helper!=null){
			helper.addToMaster(lFromuseridx,lToUseridx,btype);
		}
    }

    /**
     * 加管理
     * @param lFromuseridx
     * @param lToUseridx
     * @param btype
     */
    public void CallAddtoAdmin(long lFromuseridx,long lToUseridx,byte btype){
        LogUtils.logInfo(TAG, "加管理 CallAddtoAdmin--lFromUseridx: "+lFromuseridx+",lToUseridx: " + lToUseridx + ", btype: "+btype);
		if(helper!=null){
			helper.addToAdmin(lFromuseridx,lToUseridx,btype);
		}
    }

    /**
     * 关注
     * @param lUseridx
     */
    public void CallAttentionUser(long lUseridx){
        LogUtils.logInfo(TAG, "关注 CallAttentionUser--lUseridx: " + lUseridx);
        if(helper!=null){
            helper.attentionUser(lUseridx);
        }
    }

    /**
     * 下麦
     * @param lFromUseridx
     * @param lToUseridx
     */
    public void CallDownMic(long lFromUseridx,long lToUseridx){
        LogUtils.logInfo(TAG, "下麦 CallDownMic--lFromUseridx: "
                + lFromUseridx+",lToUseridx: " + lToUseridx);
		if(helper!=null){
			// The leading true is passed on every server-driven mic-down. The same applies to
			// downPresidePhone and userLeave.
			helper.downMic(true,lFromUseridx,lToUseridx);
		}
    }

    /**
     * 上主持麦
     * @param lFromUseridx
     * @param lToUseridx
     */
    public void CallUppresidePhone(long lFromUseridx,long lToUseridx){
        LogUtils.logInfo(TAG, "上主持麦 CallUppresidePhone--lfromidx: " + lFromUseridx + ",ltoidx: " + lToUseridx);
		if(helper!=null){
			helper.uppresidePhone(lFromUseridx,lToUseridx);
		}
    }

    /**
     * 当前主持麦
     * @param lUseridx
     */
    public void CallCurPresidePhone(long lUseridx){
        LogUtils.logInfo(TAG, "当前主持麦 CallCurPresidePhone--lUseridx: "+lUseridx);
		if(helper!=null){
			helper.curPresidePhone(lUseridx);
		}
    }

    /**
     * 下主持麦
     * @param lFromUseridx
     * @param lToUseridx
     */
    public void CallDownpresidePhone(long lFromUseridx,long lToUseridx){
        LogUtils.logInfo(TAG, "下主持麦 CallDownpresidePhone--lfromidx: " + lFromUseridx + ",ltoidx: " + lToUseridx);
		if(helper!=null){
			helper.downPresidePhone(true,lFromUseridx,lToUseridx);
		}
    }

    /**
     * 我的音乐信息
     * @param nID
     */
    public void CallGetMyMusicInfo(int nID, long lUserIDx, int lTime, int nNum,
                                   String szMusicName, String szMusicURL,String Mark, int nWorkId){
        LogUtils.logInfo(TAG, "CallGetMyMusicInfo--lUserIDx: "+lUserIDx+",szMusicName: "+szMusicName+",nWorkId: "+nWorkId);
		if(helper!=null){
			helper.getMyMusicInfo(nID,lUserIDx,lTime,nNum,szMusicName,szMusicURL,Mark,nWorkId);
		}
    }

    /**
     * 更改房间信息
     * @param nUseridx 用户ID
     * @param sName 房间名子
     * @param sContent 内容
     */
    public void CallChangeRoomInfo(int nUseridx, byte[] sName, byte[] sContent){
        LogUtils.logInfo(TAG, "更改房间信息 CallChangeRoomInfo--sName: "+sName+", sContent: "+sContent+", nuseridx: "+nUseridx);
        String szName=getStringFromByte(sName);
        String szContent=getStringFromByte(sContent);
		if(helper!=null){
			helper.notifyRoomInfoChanged(nUseridx,szName,szContent);
		}
    }

    /**
     * 用户登录切换
     * @param lUseridx 用户ID
     * @param sBuffer 数据
     * @param nLen 长度
     */
    public void CallChangeUserLogin(long lUseridx, byte[] sBuffer, int nLen){
        LogUtils.logInfo(TAG, "用户登录切换--" + lUseridx + ", nLen: " + nLen);
        if(helper!=null){
            // nLen is not forwarded, and the helper receives the whole array.
            helper.changeUserLogin(lUseridx,sBuffer);
        }
    }

    /**
     * 初始化麦序信息
     * @param nNum 数量
     * @param buffer 初始化的buffer
     * @param nLen 初始化长度
     */
    public void CallInitPhoneInfo(int nNum, byte[] buffer, int nLen){
        LogUtils.logInfo(TAG, "初始化麦序信息 CallInitPhoneInfo nNum--"+ nNum+",nLen: "+nLen);
		if(helper!=null){
			helper.initPhoneInfo(nNum,buffer,nLen);
		}
    }

    /**
     * 改变音频模块的参数
     *  @param nCodecType  解码器类型
     *  @param nSample  采样率
     *  @param nChannels   通道数
     *  @param nBitSample   每次采样时样位数
     *  @param nBitRate  码率
     *  @param bOpenAudio   打开音频
     *  @param nBufferTime   缓冲时间
     */
    public void CallUpdateAudioInfo(int nCodecType,int nSample,int nChannels,int nBitSample,int nBitRate,int bOpenAudio,int nBufferTime){
        LogUtils.logInfo(TAG, "改变音频模块的参数 CallUpdateAudioInfo.");
		if(helper!=null){
            LogUtils.logDebug("SocketHelper", LogUtils.formatArgs("改变音频模块的参数 CallUpdateAudioInfo nCodecType: $1s, nSample: $2s, nChannels: $3s, nBitSample: $4s, nBitRate: $5s, bOpenAudio: $6s, nBufferTime: $7s. ",
                    nCodecType, nSample, nChannels, nBitSample, nBitRate, bOpenAudio, nBufferTime));
            // The audio settings object is created lazily on the helper and reused afterwards.
            // Each call overwrites every field in place, so any code holding the same instance
            // sees the new values without re-fetching.
            if(helper.audioInfo==null){
                helper.audioInfo=new AVModuleInitInfo();
            }
            AVModuleInitInfo audioInfo=helper.audioInfo;
            audioInfo.codecType=nCodecType;
            audioInfo.sampleRate=nSample;
            audioInfo.channels=nChannels;
            audioInfo.bitSample=nBitSample;
            audioInfo.bitRate=nBitRate;
            audioInfo.openAudio=bOpenAudio;
            audioInfo.bufferTime=nBufferTime;
            LogUtils.logVerbose("SocketHelper", "avModuleInitInfo: " + helper.audioInfo);
		}
    }

    /**
     *初始化用户印章列表
     * @param nNum 数量
     * @param buffer 数据
     * @param nLen 具体的大小
     */
    public void CallInitUserSealInfo(int nNum, byte[] buffer, int nLen){
        LogUtils.logInfo(TAG, "初始化用户印章列表 CallInitUserSealInfo nNum--"+ nNum+",nLen: "+nLen);
		if(helper!=null){
			helper.initSealList(nNum,buffer,nLen);
		}
    }

    /**
     * 是否上麦
     */
    public void CallIsEnterMic(){
        LogUtils.logInfo(TAG, "是否上麦 CallIsEnterMic.");
		if(helper!=null){
			helper.isEnterMic();
		}
    }

    /**
     * 收到印章 CallSendSealRes
     * @param lFromUseridx 用户ID
     * @param lToUseridx 目标人UseridX
     * @param nIndex 序号
     * @param szNickName 印章名字
     * @param SealSrc 印章图片
     * @param szReserve 印章大图
     *  @param nLever  持续时间
     *  @param nLeftNum   剩余数量
     */
    public void CallSendSealRes(long lFromUseridx, long lToUseridx, int nIndex,byte[] szNickName
            ,byte[] SealSrc,byte[] szReserve,int nLever,int nLeftNum){
        String src=getStringFromByte(SealSrc);
        String reserve=getStringFromByte(szReserve);
        String nickname=getStringFromByte(szNickName);
        LogUtils.logInfo(TAG, "收到印章 CallSendSealRes--lFromUserIDx: "+lFromUseridx+", lToUserIDx: "
                +lToUseridx+", nIndex: "+nIndex+", pic: "+src+", bigPic: "+reserve+", szSealName: "
                +nickname+", nDuration: "+nLever+", nLeftNum: "+nLeftNum);
		if(helper!=null){
			helper.sendSealRes(lFromUseridx,lToUseridx,nIndex,nickname,src,reserve,nLever,nLeftNum);
		}
    }

    /**
     * 印章时间结束
     * @param lUseridx 用户ID
     * @param nIndex 序号
     */
    public void CallSealOver(long lUseridx, int nIndex){
        LogUtils.logInfo(TAG, "印章时间结束 CallSealOver--nUseridx: " + lUseridx + ", nIndex: " + nIndex);
        if(helper!=null){
            helper.sealOver(lUseridx,nIndex);
        }
    }

    /**
     * 幸运礼物 CallSendLuckGiftRes
     */
    public void CallSendLuckGiftRes(long lFromUserIdx,long lToUseridx,byte[] szNickName,int nIndex
            ,int nNum,int nLeftNum,int nGiftName,int nLuckGiftID,byte[] sbGiftName,byte[] sbWinNickName
            ){
        LogUtils.logInfo(TAG, "收到幸运礼物消息 CallSendLuckGiftRes--lFromUserIDx: "+lFromUserIdx+","
                + " lToUserIDx: " + lToUseridx + ", nIndex: " + nIndex + ", nNum: "
                + nNum + ", nLeftNum: " + nLeftNum + ", nSendAddCoin: " + nGiftName
                + ", nRecvAddCoin: " + nLuckGiftID);
		if(helper!=null){
            // The three names are decoded only when a helper exists, since they are used nowhere
            // else. nNum and the two coin values are logged but not forwarded.
            String  szGiftName   =getStringFromByte(szNickName);
            String  szPhotoName  =getStringFromByte(sbGiftName);
            String  szWinNickName  =getStringFromByte(sbWinNickName);
			helper.sendLuckGiftRes(lFromUserIdx,lToUseridx,szGiftName,nIndex,nLeftNum,
                    szPhotoName,szWinNickName);
		}
    }

    /**
     * 某人收到红包的数量 CallRedPackageOpenNumNotify
     * @param lUseridx 用户ID
     * @param nType 类型
     * @param nPrice 数量
     * @param nNum  红包的数量
     */
    public void CallRedPackageOpenNumNotify(long lUseridx,int nType,int nPrice,int nNum){
        LogUtils.logInfo(TAG, "某人收到红包的数量 CallRedPackageOpenNumNotify--luseridx: "+lUseridx
                +", nType: "+nType+
                ", nPrice: "+nPrice+
                ", nNum: "+nNum);
		if(helper!=null){
			helper.redPackageOpenNum(lUseridx,nType,nPrice,nNum);
		}
    }

    /**
     * 接收到红包
     * @param lUseridx 用户ID
     * @param nType 类型
     * @param nPrice 数量
     * @param szGuid  红包guid
     */
    public void CallCreateRedEnvelopeRes(long lUseridx, int nType, int nPrice, byte[] szGuid){
        String guid=getStringFromByte(szGuid);
        LogUtils.logInfo(TAG, "收到红包 CallCreateRedEnvelopeRes--luseridx: "+lUseridx+
                ", nType: "+nType+
                ", nPrice: "+nPrice+
                ", guid: "+guid
        );
		if(helper!=null){
			helper.notifyCreateRedEnvelope(lUseridx,nType,nPrice,guid);
		}
    }

    /**
     * 红包使用情况
     * @param lUseridx 用户ID
     * @param nSealLeftSecond 总金额
     * @param nCash   获得的金额
     * @param nIcon  红包guid
     */
    public void CallRedPackageUsedInfo(long lUseridx,int nSealLeftSecond,
                                       int nCash, byte[] nIcon )

    {
        // The last byte field is decoded as text and passed on as the helper's string argument.
        String nickname=getStringFromByte(nIcon);
        LogUtils.logInfo(TAG, "红包使用情况 CallRedPackageUsedInfo luseridx--" + lUseridx+",nTotalPrice: "
                +nSealLeftSecond+",nGetPrice: "+nCash+
                ", guid: "+nickname);
		if(helper!=null){
			helper.redPackageUsedInfo(lUseridx,nSealLeftSecond,nCash,nickname);
		}
    }

    /**
     * 币更新
     * @param nCash  币数量
     */
    public void CallCashChange(int nCash){
        LogUtils.logInfo(TAG, "币更新 CallCashChange lCash--" + nCash);
		if(helper!=null){
			helper.cashChange(nCash);
		}
    }

    /**
     * 历史记录
     * @param nIndex 序号
     * @param lUserID 拥有者ID
     * @param lCreateTime 时间
     * @param nNum 歌曲id
     * @param szName 歌曲名字
     * @param szURL 歌曲URL
     * @param szReserve 日期
     * @param btype  类型
     * @param szName1 Star Name
     * @param szNickName 用户昵称
     * @param szPhoto 用户头像
     */
    public void CallHistoryUserInfo(int nIndex,long lUserID,int lCreateTime,int nNum,
                                    String szName,String szURL,String szReserve,byte btype,
                                    String szName1,byte[] szNickName,String szPhoto){
        LogUtils.logInfo(TAG, "得到历史记录 CallHistoryUserInfo--nIndex: "+nIndex+", StarName: "+szName1);
        String nickname = getStringFromByte(szNickName);
       if(helper!=null){
           LogUtils.logVerbose("SocketHelper", "接口返回：得到历史记录 CallHistoryUserInfo--nIndex:"
                   + nIndex + ", szMusicName:" + szName + ", szMusicURL:" + szURL);
           int dwID=nIndex;
           HistoryInfo info=null;
           // History entries are keyed by nIndex. A repeated index updates the existing
           // HistoryInfo instead of creating a duplicate in songsById.
           if (helper.songsById.indexOfKey(dwID)>=0){
               info=helper.songsById.get(dwID);
           }else{
               info=new HistoryInfo(dwID);
               helper.songsById.put(info.id,info);
           }
           // lCreateTime arrives as an int and is widened to long. The value is unchanged,
           // including negative values.
           long time = lCreateTime;
           String musicUrl=szURL;
           if(!szURL.startsWith("http")){
               musicUrl=ApiUrls.songBase + szURL;
           }
           info.userId=lUserID;
           info.userNickname= nickname;
           info.userPhoto = szPhoto;
           info.musicTime = time;
           info.musicId = nNum;
           info.musicName = szName;
           info.starName = szName1;
           info.musicUrl = musicUrl;
           info.date=szReserve;
           info.type=btype;
           LogUtils.logInfo("SocketHelper","CallHistoryUserInfo info=="+info);
           // Type 1 entries go into favoriteSongs as well as songs. Every entry is added to songs,
           // and the ordering is left to SocketHelper.addSongSorted.
           if (info.type==1) {
               SocketHelper.addSongSorted(helper.favoriteSongs, info);
           }
           SocketHelper.addSongSorted(helper.songs, info);
       }
    }

    /**
     *历史记录结束
     */
    public void CallHistoryEnd(){
        LogUtils.logInfo(TAG, "没历史记录了 CallHistoryEnd.");
		if(helper!=null){
			helper.historyEnd();
		}
    }

    /**
     * 没有更多历史记录
     */
    public void CallEndHistoryPage(){
        LogUtils.logInfo(TAG, "没有更多了 CallEndHistoryPage.");
		if(helper!=null){
			// The end of a history page triggers a mic-list refresh rather than historyEnd.
			helper.refreshMicList();
		}
    }

    /**
     * 删除历史记录
     * @param nID
     */
    public void CallDelHistory(int nID){
        LogUtils.logInfo(TAG, "删除历史记录 CallDelHistory， nID：" + nID);
        if(helper!=null){
            helper.delHistory(nID);
        }
    }

    /**
     * 初始化隐身用户列表
     * @param nNum 数量
     * @param sBuffer 数据
     * @param nLen 初始化大小
     */
    public void CallInitHideUserInfo(int nNum, byte[] sBuffer, int nLen){
        LogUtils.logInfo(TAG, "初始化隐身用户列表 CallInitHideUserInfo sBuffer--" + (sBuffer == null ? "null" : sBuffer.length)
                + ", nNum--" + nNum+", nLen--"+nLen);
        // A null or empty buffer is skipped, so the helper never gets an empty hidden-user list.
        // The other buffer callbacks forward without this check.
        if(helper!=null&&sBuffer!=null&&sBuffer.length>0){
			helper.initHideUserInfo(nNum,sBuffer,nLen);
		}
    }

    /**
     * 隐身用户进入房间
     * @param sBuffer 用户数据
     */
    public void CallAddHideUserInfo(byte[] sBuffer, int nLen){
        LogUtils.logInfo(TAG, "隐身用户进来 CallAddHideUserInfo sBuffer--" + (sBuffer == null ? "null" : sBuffer.length)
                + ", nLen--" + nLen);
		if(helper!=null){
			// Only the buffer is forwarded. nLen is used for logging alone, and the same holds in
			// CallAddUserInfo.
			helper.hiddenUserEnter(sBuffer);
		}
    }

    /**
     * 进入房间
     * @param sBuffer 用户数据
     */
    public void CallAddUserInfo(byte[] sBuffer, int nLen){
        LogUtils.logInfo(TAG, "用户进入房间 CallAddUserInfo sBuffer--" + (sBuffer == null ? "null" : sBuffer.length)
                + ", nLen--" + nLen);
		if(helper!=null){
			helper.userEnter(sBuffer);
		}
    }

    /**
     * SOCK 关闭消息
     * @param status
     */
    public void CallCloseSock(int status){
        LogUtils.logInfo(TAG, "SOCK 关闭消息--"+status+"this: "+this);
		if(helper!=null){
			// The close status is forwarded unchanged. Any reconnect or cleanup happens in the
			// helper.
			helper.closeSock(status);
		}
    }

    /**
     * 做任务获得道具
     * @param wTaskType 任务类型
     * @param wPropID 道具ID
     * @param sName 名字
     * @param lFromUseridx 获得道具的用户idx
     */
    public void CallGetProp(int wTaskType, int wPropID, byte[] sName, long lFromUseridx){
        LogUtils.logInfo(TAG, "做任务获得道具 CallGetProp--nType: "+wTaskType+", nPropID: "+wPropID+", lFromUserIDx: "+lFromUseridx);
        if(helper!=null){
            LogUtils.logVerbose("SocketHelper", "做任务获得道具 CallGetProp--name: " + getStringFromByte(sName));
            // 只处理当前用户获得的道具
            if(lFromUseridx==helper.currentUserIdx){
                // A FeedSender is created for each matching prop, with no deduplication, so
                // repeated callbacks send repeated requests.
                new FeedSender().send(wPropID);
            }
		}
    }

    /**
     * 收藏房间
     * @param nResult 结果
     */
    public void CallCollectRoom(int nResult){
        LogUtils.logInfo(TAG, "收藏房间 CallCollectRoom nResult--"+nResult);
		if(helper!=null){
			helper.collectRoomResult(nResult);
		}
    }

    /**
     * 选照信息
     * @param sBuffer 分配的buffer
     * @param nLen 分配的长度
     */
    public void CallSelectUserInfo(byte[] sBuffer, int nLen){

    }

    /**
     * 当前音乐
     * @param lUseridx 麦上用户的UseridX
     * @param nWorkID 麦上用户的workid
     * @param szMusicName 歌曲名字
     * @param szMusicURL 歌曲URL
     */
    public void CallCurrentPhone(long lUseridx, int nWorkID, int lTime, int nNum, String szMusicName,
                                 String szMusicURL){
        LogUtils.logInfo(TAG, "得到当前麦信息 CallCurrentPhone nNum--" + lUseridx + ",sMusicName: "+szMusicName);
		if(helper!=null){
			helper.currentPhone(lUseridx,nWorkID,lTime,nNum,szMusicName,szMusicURL);
		}
    }

    /**
     * 历史歌曲加精华 CallChangeClassic
     * @param lUseridx 历史记录id
     * @param nRank    类型
     */
    public void CallChangeClassic(int lUseridx, byte nRank){
        LogUtils.logInfo(TAG, "历史歌曲加精华 CallChangeClassic， nID："+lUseridx+", bType："+nRank);
        if (helper!=null){
			helper.changeClassic(lUseridx,nRank);
		}
    }

    /**
     * 要求增加的经验类型 CallUseExpInfo
     * @param nType
     * @param nExp
     * @param nAddExp
     * @param nRankLevel
     * @param nCash
     * @param nAddCash
     * @param nMicUpTime
     * @param nLeftMicUpTime
     */
    public void CallUseExpInfo(int nType, int nExp, int nAddExp, int nRankLevel, int nCash, int nAddCash
            , int nMicUpTime, int nLeftMicUpTime, int nUpgrade){
        LogUtils.logInfo(TAG, "要求增加的经验类型 CallUseExpInfo--nType: "+nType+", nExp: "+nExp+", nAddExp: " +nAddExp+", nRankLevel: "
                +nRankLevel+", nCash: "+nCash+", nAddCash: "+nAddCash+", nMicUpTime: " +
                nMicUpTime+", nLeftMicUpTime: "+nLeftMicUpTime+", nUpgrade: "+nUpgrade);
		if(helper!=null){
			// nMicUpTime is logged but not among the forwarded arguments.
			helper.useExpInfo(nType,nExp,nAddExp,nRankLevel,nCash,nAddCash,nLeftMicUpTime,nUpgrade);
		}
    }

    /**
     * 聊天
     * @param lFromuseridx 用户ID
     * @param lToUseridx 目标人userX
     * @param bType 聊天的类型
     * @param szContent 聊天的内容
     */
    public void CallTalk(long lFromuseridx,long lToUseridx,byte bType,byte[] szContent){
        // The content is decoded before logging so the log shows text. Bytes after the first zero
        // are dropped.
        String content=getStringFromByte(szContent);
        LogUtils.logInfo(TAG, "聊天 CallTalk lFromuseridx--" + lFromuseridx+" lToUseridx--"+lToUseridx+", content: "+content);
		if(helper!=null){
			helper.talk(lFromuseridx,lToUseridx,bType,content);
		}

    }

    /**
     * 游客得到自己的游客号
     * @param lUseridx 用户ID
     * @param sNickName 昵称
     */
    public void CallOwnGuest(long lUseridx, String sNickName){
        LogUtils.logInfo(TAG,
                "游客得到自己的游客号 CallOwnGuest luseridx--" + lUseridx + ", sNickName: " + sNickName);
        if(helper!=null){
            LogUtils.logVerbose("SocketHelper","游客登录返回数据 CallGuestLoginResult = "+lUseridx);
            // This stores the guest's assigned id as the current user. CallGetProp compares
            // against this value to decide whether a prop belongs to this client.
            helper.currentUserIdx = lUseridx;
        }

    }
}
