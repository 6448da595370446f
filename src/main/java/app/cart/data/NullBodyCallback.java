package app.cart.data;

import d.n.a.f.a_2;
import d.n.a.m.f_2;

import okhttp3.Response;

/**
 * A callback that never parses the body: conversion always yields null and the start hook does
 * nothing.
 */
public class NullBodyCallback<T> extends a_2<T> {

  @Override
  public void c(f_2<T> request) {

  }

  @Override
  public T f(Response response) throws Throwable {
    return null;
  }

}
