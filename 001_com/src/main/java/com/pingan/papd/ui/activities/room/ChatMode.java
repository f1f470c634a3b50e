package com.pingan.papd.ui.activities.room;

/** Which half of the consulting room takes the touches: the doctor's record list or the public chat. */
enum ChatMode {
    DEFAULT,
    PRIVATE_CHAT,
    GROUP_CHAT
}
