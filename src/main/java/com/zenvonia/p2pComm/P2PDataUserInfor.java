/*
 * Keeps a fixed table of six user slots. A slot is valid when it is non-null and its User name is
 * not blank. Callers address users by a valid index that counts only valid slots, so it can differ
 * from the array index when empty slots lie between. Each scan locks on this object, so lookups,
 * duplicate checks and saves do not interleave.
 */
package com.zenvonia.p2pComm;

//User就是原有登录验证使用的用户相关内容，其中Group 枚举如下：
//	1  ：管理员，
//	2：用户，
//	3：来宾
//struct PMSP_USERINFOR
public class P2PDataUserInfor {

     /**
      * Starts with all six slots null; UserCount is not read by the methods here.
      */
     public P2PDataUserItem []Users=new P2PDataUserItem[IPCP_USERCOUNT_DEF];
     public static final int  IPCP_USERCOUNT_DEF=6;
    public int UserCount=IPCP_USERCOUNT_DEF;

    //有效的用户数
    public  int GetValidUserCount()
    {
        if(Users==null)return 0;
        int Count=0;
        synchronized (this)
        {
            for(int i=0;i<Users.length;i++)
            {
                if(Users[i]!=null&&Users[i].User.trim().length()>0)
                    Count++;
            }
        }
        return Count;
    }

    //根据ＩＤＸ获取有效用户
    public  P2PDataUserItem GetValidUserItemByIDX(int index)
    {
        if(Users==null)return null;
        synchronized (this)
        {
            // Skips empty slots; e.g. for slots [A, null, B], index 1 returns B.
            int Idx=0;
            for(int i=0;i<Users.length;i++)
            {
                if(Users[i]!=null&&Users[i].User.trim().length()>0)
                {
                    if(Idx==index)return Users[i];
                    Idx++;
                }
            }
        }
        return null;
    }

    //根据已编辑用户检测是否用户名有重复
    public  boolean CheckValidItemUserOK(P2PDataUserItem Item,int EditIdx)
    {
        if(Users==null)return false;

        synchronized (this)
        {
            // An empty name is always accepted; otherwise the untrimmed name is compared without
            // regard to case.
            if(Item.User.length()<1)return true;
            int Idx=0;
            for(int i=0;i<Users.length;i++)
            {
                if(Users[i]!=null&&Users[i].User.trim().length()>0)
                {
                    if(Users[i].User.compareToIgnoreCase(Item.User)==0)
                    {
                        // A match at EditIdx is the user being edited, so it is not a duplicate;
                        // passing -1 for a new user makes every match fail.
                        if(Idx!=EditIdx)return false;
                    }
                    Idx++;
                }
            }
        }

        return true;
    }



    //根据ＩＤＸ保存有效用户设置
    public void SaveValidItemUserOK(P2PDataUserItem NewItem,int EditIdx)
    {
        if(Users==null)return ;
        synchronized (this)
        {
            int Idx=0;
            for(int i=0;i<Users.length;i++)
            {
                if(Users[i]!=null&&Users[i].User.trim().length()>0)
                {
                    if(Idx==EditIdx)
                    {
                        // Replaces the valid user at the given valid index.
                        Users[i]=NewItem;
                        return;
                    }
                    Idx++;
                }
                else  //空闲的位置
                {
                    // With EditIdx -1 the new user fills the first empty slot; if the table is
                    // full, or EditIdx is past the last valid user, nothing is stored.
                    if(EditIdx==-1)  //新增（输入位置在空闲处）
                    {
                        Users[i]=NewItem;
                        return ;
                    }
                }
            }
        }
    }





}
