package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResultArray;

/**
 * 商品评论列表 (FOODSCOMMENTLIST, GOODSCOMMENTLIST, GET_LIFE_OTHER_GOOD_COMMENT)
 */
public class GoodsCommentBean extends ResponseResultArray<CommentListBean> {
}
