package com.ralvatra.vo.magazine;

/**
 * Declares no fields, so any JSON object reads into an empty instance.
 */
public class MagazinePagerData {
}
