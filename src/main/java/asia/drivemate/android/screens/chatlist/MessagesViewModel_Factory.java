/*
 * Produces MessagesViewModel objects for Dagger from a MessageRepository provider. get resolves
 * the repository and passes it to newInstance, and create builds the factory from the provider.
 */
package asia.drivemate.android.screens.chatlist;

import asia.drivemate.domain.repositories.MessageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagesViewModel_Factory implements Factory<MessagesViewModel> {
  private final Provider<MessageRepository> messagesRepositoryProvider;

  public MessagesViewModel_Factory(
      Provider<MessageRepository> messagesRepositoryProvider) {
    this.messagesRepositoryProvider = messagesRepositoryProvider;
  }

  @Override
  public MessagesViewModel get() {
    // Does a fresh lookup on every call; the factory keeps neither a view model nor a repository
    // itself.
    return newInstance(messagesRepositoryProvider.get());
  }

  public static MessagesViewModel_Factory create(
      Provider<MessageRepository> messagesRepositoryProvider) {
    return new MessagesViewModel_Factory(messagesRepositoryProvider);
  }

  public static MessagesViewModel newInstance(MessageRepository messagesRepository) {
    return new MessagesViewModel(messagesRepository);
  }
}
