package com.tormedor.coolphone.bean;

/**
 * Common base of the app's data beans; the list adapters treat their items as BaseBean.
 */
public class BaseBean {
}
