/*
 * Wraps the private preference file named "Config" and exposes one typed accessor per key. Each
 * reader method returns a field object bound to a key string and a default, and edit() hands out a
 * ConfigEditor_ whose methods return writable fields for the same keys. Reads go through the
 * field's get(), which yields the default when the key is absent. Writes are chained on the editor
 * and reach the file only when that editor is applied. Reader and editor share nothing but the key
 * strings, so each pair must spell its key identically.
 */
package com.meldavan.shiyebang.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldavan.shiyebang.R;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/** 基于 sharePreference 的配置数据类 */

public final class Config_ extends SharedPreferencesHelper {
  /**
   * Kept only so the two resource-backed defaults, currentCity and bannerData, can be resolved
   * when their fields are requested.
   */
  private Context context_;
  
  /**
   * Cheap to construct per use: the platform returns the same SharedPreferences instance for a
   * given name within a process. Separate Config_ objects, like the several MemberHelper creates,
   * therefore see each other's writes.
   */
  public Config_(Context context) {
    // Renaming "Config" switches to an empty file, and every field then returns its default.
    super(context.getSharedPreferences("Config", Context.MODE_PRIVATE));
    // Must be set before any reader runs, because currentCity() and bannerData() dereference it.
    context_ = context;
  }
  
  /**
   * Each call starts a fresh editor, so puts made on one editor are not seen by another editor or
   * by readers until that editor is applied.
   */
  public Config_.ConfigEditor_ edit() {
    return new Config_.ConfigEditor_(getSharedPreferences());
  }
  
  /**
   * Each call builds a new field object and nothing is cached here, so repeated calls are
   * equivalent.
   */
  public IntPrefField preVersionCode() {
    return intField("preVersionCode", 0);
  }
  
  public BooleanPrefField isFirstGuideFinished() {
    return booleanField("isFirstGuideFinished", false);
  }
  
  public StringPrefField currentCity() {
    // The default string is fetched from resources on every call, so a configuration change can
    // alter what an unset currentCity reads as. The other city keys keep a fixed literal default.
    return stringField("currentCity", context_.getResources().getString(R.string.default_city));
  }
  
  public StringPrefField locatedCity() {
    return stringField("locatedCity", "厦门市");
  }
  
  public StringPrefField selectedCity() {
    return stringField("selectedCity", "厦门市");
  }
  
  public StringPrefField lastLocatedCity() {
    return stringField("lastLocatedCity", "厦门市");
  }
  
  public StringPrefField cityNameForUrl() {
    return stringField("cityNameForUrl", "厦门市");
  }
  
  public IntPrefField selectedCityId() {
    // The default id 1269 here and the parent id 1268 in the next method are read independently;
    // writing one does not update the other.
    return intField("selectedCityId", 1269);
  }
  
  public IntPrefField selectedCityParentId() {
    return intField("selectedCityParentId", 1268);
  }
  
  /** 类型: int 默认值: 1 */
  public IntPrefField parkId() {
    return intField("parkId", 1);
  }
  
  public BooleanPrefField isFirstInitCities() {
    return booleanField("isFirstInitCities", true);
  }
  
  public StringPrefField qToken() {
    // An unset token reads as the empty string, so a TextUtils.isEmpty check on it is true until a
    // token is stored.
    return stringField("qToken", "");
  }
  
  public BooleanPrefField isLogin() {
    // isLogin is a separate key from qToken and userId; writing or clearing one leaves the others
    // as they were.
    return booleanField("isLogin", false);
  }
  
  public StringPrefField userId() {
    return stringField("userId", "0");
  }
  
  public StringPrefField avatarImg() {
    // The default is a fixed remote image address, so an unset avatar still yields a non-empty URL
    // string rather than "".
    return stringField("avatarImg", "http://tp2.sinaimg.cn/5347647401/180/0/1");
  }
  
  public StringPrefField nickname() {
    return stringField("nickname", "游客");
  }
  
  public StringPrefField memberRealName() {
    return stringField("memberRealName", "未填写");
  }
  
  public StringPrefField memberMail() {
    return stringField("memberMail", "未填写");
  }
  
  public StringPrefField gender() {
    return stringField("gender", "男");
  }
  
  public StringPrefField address() {
    return stringField("address", "未填写");
  }
  
  public StringPrefField company() {
    return stringField("company", "未填写");
  }
  
  public StringPrefField department() {
    return stringField("department", "未填写");
  }
  
  public StringPrefField duty() {
    return stringField("duty", "未填写");
  }
  
  /** 类型: String 默认值: "未填写" */
  public StringPrefField memberIdentity() {
    return stringField("memberIdentity", "未填写");
  }
  
  public StringPrefField attentionIndustries() {
    return stringField("attentionIndustries", "还未关注领域");
  }
  
  public IntPrefField htmlTextSize() {
    // Default 100 is Constants.TEXT_SIZE_NORMAL; nothing here checks a stored int against the four
    // TEXT_SIZE values.
    return intField("htmlTextSize", Constants.TEXT_SIZE_NORMAL);
  }
  
  /** 类型: String 默认值: 0 */
  public StringPrefField udid() {
    return stringField("udid", "0");
  }
  
  /** 类型: boolean 默认值: false */
  public BooleanPrefField attentionPermission() {
    return booleanField("attentionPermission", false);
  }
  
  /** 类型: String 默认值: 0 */
  public StringPrefField postFeedsNum() {
    return stringField("postFeedsNum", "0");
  }
  
  public IntPrefField attentionCount() {
    // The counters are stored as ints, while postFeedsNum above is a String, so they are read and
    // written through different field types.
    return intField("attentionCount", 0);
  }
  
  public IntPrefField fansCount() {
    return intField("fansCount", 0);
  }
  
  /** 类型: boolean 默认值: false */
  public BooleanPrefField isVip() {
    return booleanField("isVip", false);
  }
  
  /** 机构未读总数 */
  public IntPrefField organizationUnReadTotal() {
    return intField("organizationUnReadTotal", 0);
  }
  
  /**
   * The total and the four per-kind organization counters are independent keys; nothing here keeps
   * the total equal to their sum.
   */
  public IntPrefField organizationUnReadAtCount() {
    return intField("organizationUnReadAtCount", 0);
  }
  
  public IntPrefField organizationUnReadCommentsCount() {
    return intField("organizationUnReadCommentsCount", 0);
  }
  
  public IntPrefField organizationUnReadLikesCount() {
    return intField("organizationUnReadLikesCount", 0);
  }
  
  public IntPrefField organizationUnReadNoticeCount() {
    return intField("organizationUnReadNoticeCount", 0);
  }
  
  /** 类型: int 默认值: 0 */
  public IntPrefField unreadMsgCount() {
    return intField("unreadMsgCount", 0);
  }
  
  public BooleanPrefField isPushEnable() {
    // Push defaults to enabled, so an unset key reads true.
    return booleanField("isPushEnable", true);
  }
  
  public StringPrefField bannerData() {
    // Like currentCity, the banner default is resolved from resources through context_ on each
    // call.
    return stringField("bannerData", context_.getResources().getString(R.string.default_banner_data));
  }
  
  /** 类型: int 默认值: Constants.REBOOT_FALSE */
  public IntPrefField rebootFlag() {
    return intField("rebootFlag", Constants.REBOOT_FALSE);
  }
  
  /** 类型: boolean 默认值: false */
  public BooleanPrefField partnerGuideFinish() {
    return booleanField("partnerGuideFinish", false);
  }
  
  /** 类型: String 默认值: "" */
  public StringPrefField phone() {
    return stringField("phone", "");
  }
  
  /**
   * The self type parameter makes each put on a returned field give back this editor, so several
   * keys can be set in one chain before a single apply.
   */
  public static final class ConfigEditor_ extends EditorHelper<Config_.ConfigEditor_> {
    /**
     * Package-private, so callers obtain an editor only through edit(), which passes in the same
     * preference file.
     */
    ConfigEditor_(SharedPreferences sharedPreferences) {
      super(sharedPreferences);
    }
    
    public IntPrefEditorField<Config_.ConfigEditor_> preVersionCode() {
      // Editor keys carry no defaults and must match the reader's key string exactly. Otherwise a
      // put lands under another key and the reader keeps returning its default.
      return intField("preVersionCode");
    }
    
    public BooleanPrefEditorField<Config_.ConfigEditor_> isFirstGuideFinished() {
      return booleanField("isFirstGuideFinished");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> currentCity() {
      return stringField("currentCity");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> locatedCity() {
      return stringField("locatedCity");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> selectedCity() {
      return stringField("selectedCity");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> lastLocatedCity() {
      return stringField("lastLocatedCity");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> cityNameForUrl() {
      return stringField("cityNameForUrl");
    }
    
    public IntPrefEditorField<Config_.ConfigEditor_> selectedCityId() {
      return intField("selectedCityId");
    }
    
    public IntPrefEditorField<Config_.ConfigEditor_> selectedCityParentId() {
      return intField("selectedCityParentId");
    }
    
    public IntPrefEditorField<Config_.ConfigEditor_> parkId() {
      return intField("parkId");
    }
    
    public BooleanPrefEditorField<Config_.ConfigEditor_> isFirstInitCities() {
      return booleanField("isFirstInitCities");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> qToken() {
      return stringField("qToken");
    }
    
    public BooleanPrefEditorField<Config_.ConfigEditor_> isLogin() {
      // Putting isLogin here does not touch qToken or userId, so a login or logout must put each
      // key it changes in the same chain.
      return booleanField("isLogin");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> userId() {
      return stringField("userId");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> avatarImg() {
      return stringField("avatarImg");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> nickname() {
      return stringField("nickname");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> memberRealName() {
      return stringField("memberRealName");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> memberMail() {
      return stringField("memberMail");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> gender() {
      return stringField("gender");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> address() {
      return stringField("address");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> company() {
      return stringField("company");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> department() {
      return stringField("department");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> duty() {
      return stringField("duty");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> memberIdentity() {
      return stringField("memberIdentity");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> attentionIndustries() {
      return stringField("attentionIndustries");
    }
    
    public IntPrefEditorField<Config_.ConfigEditor_> htmlTextSize() {
      return intField("htmlTextSize");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> udid() {
      return stringField("udid");
    }
    
    public BooleanPrefEditorField<Config_.ConfigEditor_> attentionPermission() {
      return booleanField("attentionPermission");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> postFeedsNum() {
      return stringField("postFeedsNum");
    }
    
    public IntPrefEditorField<Config_.ConfigEditor_> attentionCount() {
      return intField("attentionCount");
    }
    
    public IntPrefEditorField<Config_.ConfigEditor_> fansCount() {
      return intField("fansCount");
    }
    
    public BooleanPrefEditorField<Config_.ConfigEditor_> isVip() {
      return booleanField("isVip");
    }
    
    public IntPrefEditorField<Config_.ConfigEditor_> organizationUnReadTotal() {
      return intField("organizationUnReadTotal");
    }
    
    public IntPrefEditorField<Config_.ConfigEditor_> organizationUnReadAtCount() {
      return intField("organizationUnReadAtCount");
    }
    
    public IntPrefEditorField<Config_.ConfigEditor_> organizationUnReadCommentsCount() {
      return intField("organizationUnReadCommentsCount");
    }
    
    public IntPrefEditorField<Config_.ConfigEditor_> organizationUnReadLikesCount() {
      return intField("organizationUnReadLikesCount");
    }
    
    public IntPrefEditorField<Config_.ConfigEditor_> organizationUnReadNoticeCount() {
      return intField("organizationUnReadNoticeCount");
    }
    
    public IntPrefEditorField<Config_.ConfigEditor_> unreadMsgCount() {
      return intField("unreadMsgCount");
    }
    
    public BooleanPrefEditorField<Config_.ConfigEditor_> isPushEnable() {
      return booleanField("isPushEnable");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> bannerData() {
      // Writing bannerData stores the string itself; from then on the resource default is no
      // longer consulted for this key.
      return stringField("bannerData");
    }
    
    public IntPrefEditorField<Config_.ConfigEditor_> rebootFlag() {
      // Meant for Constants.REBOOT_FALSE or REBOOT_TRUE, but any other int is stored as given.
      return intField("rebootFlag");
    }
    
    public BooleanPrefEditorField<Config_.ConfigEditor_> partnerGuideFinish() {
      return booleanField("partnerGuideFinish");
    }
    
    public StringPrefEditorField<Config_.ConfigEditor_> phone() {
      // Like every other key, phone has an editor field here; its reader returns "" until a value
      // is put.
      return stringField("phone");
    }
  }
}
