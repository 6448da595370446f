package com.dorronor.waimai.activity;

/**
 * Base of screens that load their content from the server; same hooks as {@link BaseActivity}.
 */
public class BaseLoadingActivity extends BaseActivity {
}
