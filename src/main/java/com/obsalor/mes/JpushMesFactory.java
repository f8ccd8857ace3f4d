/*
 * Picks the handler for a push message by its type code. A static map holds one shared strategy
 * for each of "0", "3" and TYPE_NONE. creator normalises the bean's type, loads the matching
 * strategy with the message data and returns it so the caller can run InterceptJpushMessage.
 */
package com.obsalor.mes;

import android.content.Context;

import com.lorviren.common.model.Jpush_MES_bean;
import com.lorviren.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 类描述：业务处理工厂
 */
public class JpushMesFactory {
	private static JpushMesFactory factory = new JpushMesFactory();
	/**
	 * The same strategy objects serve every message, so each creator call overwrites the fields
	 * the previous one set.
	 */
	private static Map<String, Object> strategyMap = new HashMap<String, Object>(); // 按消息类型存放对应的处理策略
	public static final String TYPE_NONE = "-1";

	/**
	 * 创建工厂，响应的类型类加到strategyMap中
	 */
	static {
		strategyMap.put("0", new MesDefaultStrategy());// 默认消息处理
		strategyMap.put("3", new MesOrderStrategy());// 订单消息处理
		strategyMap.put(TYPE_NONE, new MesNoTypeStrategy());// 未知的消息
	}

	private JpushMesFactory() {
	}

	/**
	 * 执行类创建工厂
	 * 
	 * @param context
	 *            上下文
	 * @param jpushMes
	 *            推送的消息对象
	 * @param message
	 *            服务器传输的消息
	 * @param alert
	 *            推送的消息内容
	 * @param title
	 *            推送的标题
	 */
	public IMesStrategy creator(Context context, Jpush_MES_bean jpushMes, String message, String alert, String title) {
		if (StringUtils.isEmpty(jpushMes.getType())) {// 如果消息类型为空，则置为TYPE_NONE以便展示一个通用的通知
			jpushMes.setType(TYPE_NONE);
		}
		// Example: type "7" is non-empty but unmapped, so the bean itself is changed to "-1" and
		// MesNoTypeStrategy handles it.
		if (!StringUtils.isEmpty(jpushMes.getType()) && strategyMap.get(jpushMes.getType()) == null) {// 如果消息类型非空并且没有在strategyMap中找到定义类型时，则置为TYPE_NONE以便展示一个通用的通知
			jpushMes.setType(TYPE_NONE);
		}
		
		IMesStrategy mStrategy = (IMesStrategy) strategyMap.get(jpushMes.getType());
		mStrategy.setMesBean(context, jpushMes, message, alert, title);
		return mStrategy;
	}

	public static JpushMesFactory getInstance() {
		return factory;
	}
}
