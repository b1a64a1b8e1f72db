/*
 * Reads and writes the app's private "user" preferences file: single strings, string sets, and a
 * username, password and login-flag triple. One editor is created in the constructor and shared by
 * every setter. Each setter commits synchronously right after its puts, so values are persisted
 * before the call returns.
 */
package com.example.administrator.business.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SharePrefencesUtil {

    Context context;
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    public SharePrefencesUtil(Context context) {
        this.context=context;
       sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
       editor=sp.edit();
    }

    public void setSharePrefences(String key,String val)
    {
        editor.putString(key,val);
        editor.commit();
    }
    @TargetApi(11)
    public void setSharePrefencesSet(String key,List<String> val)
    {
        // Copying into a LinkedHashSet drops repeated entries, so a list such as [a, a, b] is
        // stored as two values.
        Set<String> set = new LinkedHashSet<String>();
        set.addAll(val);
        editor.putStringSet(key,set);
        editor.commit();
    }
    @TargetApi(11)
    public List<String> getSharePrefencesSet(String key)
    {
        // A missing key yields the empty default, so an unknown key gives an empty list rather
        // than null.
        Set<String> val=sp.getStringSet(key,new LinkedHashSet<String>());
        List<String> list=new ArrayList<String >();
        list.addAll(val);
        return list;
    }

    @TargetApi(11)
    public void setSharePrefencesSet(String key,String val)
    {
      // copy: the stored set must not be modified in place, or the change is not persisted
      Set<String> set=new LinkedHashSet<String>(sp.getStringSet(key,new LinkedHashSet<String>()));
      // Adding a value that is already present leaves both the set and the stored entry unchanged.
      set.add(val);
        editor.putStringSet(key,set);
      editor.commit();
    }

    /***
     * 清除指定set值
     */
    @TargetApi(11)
    public void clearSharePrefenceSet(String key)
    {
        // This writes an empty set under the key rather than removing the key, so later reads
        // return an empty list.
        Set<String > set=new LinkedHashSet<String>(sp.getStringSet(key,new LinkedHashSet<String>()));
        set.clear();
        editor.putStringSet(key,set);
        editor.commit();
    }

    /**
     * These three fixed keys are written and committed together in a single commit.
     */
    public void setSharePrefences(String username,String password,boolean isLogin)
    {
        editor.putString("username",username);
        editor.putString("password",password);
        editor.putBoolean("isLogin",isLogin);
        editor.commit();
    }
    public String getSharePrefences(String key)
    {
        // A key that was never written returns the empty-string default.
        return sp.getString(key,"");
    }
}
