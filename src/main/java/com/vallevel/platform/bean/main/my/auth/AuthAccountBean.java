package com.vallevel.platform.bean.main.my.auth;

import java.io.Serializable;

/**
 * The account details handed to the older account pages (AccountUserFragment,
 * AccountCompanyFragment) as their "data" argument.
 */
public class AuthAccountBean implements Serializable {
}
