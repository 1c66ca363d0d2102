/*
 * Builds ChatRoomViewModel instances for Dagger, pulling a MessageRepository from the stored
 * provider on every get call.
 */
package asia.drivemate.android.screens.chatroom;

import asia.drivemate.domain.repositories.MessageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatRoomViewModel_Factory implements Factory<ChatRoomViewModel> {
  private final Provider<MessageRepository> messageRepositoryProvider;

  public ChatRoomViewModel_Factory(Provider<MessageRepository> messageRepositoryProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  /**
   * Each call asks the provider again, so whether instances share a repository depends on how that
   * provider is scoped.
   */
  @Override
  public ChatRoomViewModel get() {
    return newInstance(messageRepositoryProvider.get());
  }

  public static ChatRoomViewModel_Factory create(
      Provider<MessageRepository> messageRepositoryProvider) {
    return new ChatRoomViewModel_Factory(messageRepositoryProvider);
  }

  /**
   * Static path that skips the provider, for callers already holding a repository.
   */
  public static ChatRoomViewModel newInstance(MessageRepository messageRepository) {
    return new ChatRoomViewModel(messageRepository);
  }
}
