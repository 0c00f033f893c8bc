/*
 * Static holder of an application Context and Config_ that hands out service objects. init must
 * run first, because every getter passes the static fields as they stand at call time. Each call
 * constructs a new service instance, so callers never share one.
 */
package com.meldavan.shiyebang.service;

import android.content.Context;

import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.service.banner.BannerService;
import com.meldavan.shiyebang.service.banner.BannerServiceImpl;
import com.meldavan.shiyebang.service.directory.InvestorDirectoryServiceImpl;
import com.meldavan.shiyebang.service.favorite.FavoriteServiceImpl;
import com.meldavan.shiyebang.service.filter.IndustryFilterServiceImpl;
import com.meldavan.shiyebang.service.login.MerchantRegisterServiceImpl;
import com.meldavan.shiyebang.service.login.SaveMemberInfoServiceImpl;
import com.meldavan.shiyebang.service.login.UpdateMemberInfoServiceImpl;

public class ServiceFactory {
	//TODO ServiceFactory.init 不要忘记
	
	private static Context context;
	
	private static Config_ config;
	
	public static void init(Context context) {
		ServiceFactory.context = context;
		config = new Config_(context);
	}


	/**
	 * 如果调用config前没有调用过{@link ServiceFactory#init(Context)}，可能会出空异常
	 * @return
	 */
	public static Config_ getConfig() {
		// Builds Config_ lazily from the stored context when init was skipped; if context is also
		// unset, Config_ is built from null.
		if (config == null) {
			config = new Config_(context);
		}
		return config;
	}

	public static Context getContext() {
		return context;
	}

	public static BannerService getBannerService() {
		// Reads the config field directly rather than through getConfig, so config is not created
		// lazily here.
		return new BannerServiceImpl(context, config);
	}
	
	
	public static InvestorDirectoryServiceImpl getInvestorDirectoryService() {
		return new InvestorDirectoryServiceImpl(context, config);
	}
	
	public static MerchantRegisterServiceImpl getMerchantRegisterServiceImpl() {
		return new MerchantRegisterServiceImpl(context, config);
	}
	
	public static UpdateMemberInfoServiceImpl getUpdateMemberInfoServiceImpl() {
		return new UpdateMemberInfoServiceImpl(context, config);
	}
	
	
	public static FavoriteServiceImpl getFavoriteServiceImpl() {
		// The favorite service takes only the context, and the save-member service below takes
		// only the config.
		return new  FavoriteServiceImpl(context);
	}
	
	public static IndustryFilterServiceImpl getIndustryFilterServiceImpl() {
		return new IndustryFilterServiceImpl(context, config);
	}
	
	public static SaveMemberInfoServiceImpl getSaveMemberInfoServiceImpl() {
		return new SaveMemberInfoServiceImpl(config);
	}
	

}
