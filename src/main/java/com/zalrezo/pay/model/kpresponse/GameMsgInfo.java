package com.zalrezo.pay.model.kpresponse;

public class GameMsgInfo {
}
