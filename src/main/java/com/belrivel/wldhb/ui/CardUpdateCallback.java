/*
 * Handles the reply to a card edit made in MyCardInfoActivity. It reads the integer result and
 * shows a toast for 0, for 1, or for anything else. On 1 it also saves the edits locally and
 * closes the activity. Fax, openAddHide and scopeType are read from the activity only when the
 * reply arrives, not when the request is built.
 */
package com.belrivel.wldhb.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.belrivel.wldhb.utils.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class CardUpdateCallback
  implements HttpRequester.Callback
{
  final MyCardInfoActivity activity;
  private final String company;
  private final String name;
  private final String tel;
  private final String companyTel;
  private final String qq;
  private final String email;
  private final String wz;
  private final String address;
  private final String hyType;
  private final String fanwei;

  /**
   * The edited values are captured here at request time; fax and the info type are the only
   * fields read from the activity when the reply arrives.
   */
  CardUpdateCallback(MyCardInfoActivity activity, String company, String name, String tel, String companyTel, String qq, String email, String wz, String address, String hyType, String fanwei)
  {
    this.activity = activity;
    this.company = company;
    this.name = name;
    this.tel = tel;
    this.companyTel = companyTel;
    this.qq = qq;
    this.email = email;
    this.wz = wz;
    this.address = address;
    this.hyType = hyType;
    this.fanwei = fanwei;
  }

  @Override
  public void onFailure()
  {
  }

  @Override
  public void onSuccess(String response)
  {
    int result;
    try
    {
      // optInt yields 0 when result is missing, so such a reply counts as a failed edit.
      result = new JSONObject(response).optInt("result");
    }
    catch (JSONException exception)
    {
      exception.printStackTrace();
      // 5 matches neither 0 nor 1, so a reply that is not JSON ends in the server-connection
      // toast.
      result = 5;
    }
    if (result == 0)
    {
      Toast.makeText(activity.context, "修改失败，请稍后重试！", Toast.LENGTH_SHORT).show();
    }
    else if (result == 1)
    {
      Toast.makeText(activity.context, "修改成功！", Toast.LENGTH_SHORT).show();
      activity.saveHideFlag(activity.openAddHide);
      // Puts true under "marker" in the private "marker" preferences; commit writes synchronously,
      // before the card is saved and the activity finishes.
      SharedPreferences.Editor editor = activity.getSharedPreferences("marker", Context.MODE_PRIVATE).edit();
      editor.putBoolean("marker", true);
      editor.commit();
      String fax = activity.faxEdit.getText().toString().trim();
      activity.cardInfo.lc_company = company;
      activity.cardInfo.lc_name = name;
      activity.cardInfo.lc_tel = tel;
      activity.cardInfo.lc_companytel = companyTel;
      activity.cardInfo.lc_qq = qq;
      activity.cardInfo.lc_chuanzhen = fax;
      activity.cardInfo.lc_email = email;
      activity.cardInfo.lc_wz = wz;
      activity.cardInfo.lc_address = address;
      activity.cardInfo.lc_hytype = hyType;
      activity.cardInfo.lc_fanwei = fanwei;
      // The card's lc_jingyingtp comes from the activity's scopeType, not from a constructor
      // argument.
      activity.cardInfo.lc_jingyingtp = activity.scopeType;
      activity.cardStore.saveUserCard(activity.cardInfo);
      activity.finish();
    }
    else
    {
      Toast.makeText(activity.context, "服务器连接失败，请稍后重试！", Toast.LENGTH_SHORT).show();
    }
  }
}
