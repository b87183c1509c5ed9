package com.miteto.orderapp.parser;

/**
 * 只沿用基类的返回数据校验,不做额外解析的Parser
 *
 */
public class EmptyResponseParser extends BaseResponseParser {

}
