package com.brarelor.guoyunhuidata.bean;

/**
 * One favourite: the goods itself (id is the goods id, which also deletes it).
 */
public class ShouCangInfo extends ShangPinDetail {
}
