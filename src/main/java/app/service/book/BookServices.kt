package app.service.book

import app.component.ComponentLocator
import app.config.AppContextHolder
import novel.rhino.service.book.BookService
import novel.rhino.service.book.BookShelfService
import novel.rhino.service.book.BookStoreService

/** 书籍内容服务 */
val AppContextHolder.bookService: BookService
    get() = ComponentLocator.getInstance().getComponent(BookService::class.java)

/** 书架服务 */
val AppContextHolder.bookShelfService: BookShelfService
    get() = ComponentLocator.getInstance().getComponent(BookShelfService::class.java)

/** 书城服务 */
val AppContextHolder.bookStoreService: BookStoreService
    get() = ComponentLocator.getInstance().getComponent(BookStoreService::class.java)
