/*
 * Creates DocumentsViewModel instances wired to a DocumentsRepository obtained from an injected
 * provider. create stores the provider in a new factory, get resolves it lazily, and newInstance
 * is the shared construction step, also callable with a ready repository.
 */
package asia.drivemate.android.screens.document;

import asia.drivemate.domain.repositories.DocumentsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentsViewModel_Factory implements Factory<DocumentsViewModel> {
  private final Provider<DocumentsRepository> documentsRepositoryProvider;

  public DocumentsViewModel_Factory(Provider<DocumentsRepository> documentsRepositoryProvider) {
    this.documentsRepositoryProvider = documentsRepositoryProvider;
  }

  @Override
  public DocumentsViewModel get() {
    // A fresh view model is built per request, using the provider's result at that moment.
    return newInstance(documentsRepositoryProvider.get());
  }

  public static DocumentsViewModel_Factory create(
      Provider<DocumentsRepository> documentsRepositoryProvider) {
    return new DocumentsViewModel_Factory(documentsRepositoryProvider);
  }

  public static DocumentsViewModel newInstance(DocumentsRepository documentsRepository) {
    return new DocumentsViewModel(documentsRepository);
  }
}
