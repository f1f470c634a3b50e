package com.pingan.papd.ui.views.msg.group;

/**
 * Message ViewHolder相关实现
 */
public class MessageDdViewHolder {
}
